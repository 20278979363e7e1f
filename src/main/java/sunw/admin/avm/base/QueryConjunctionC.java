package sunw.admin.avm.base;

/**
 * The conjunction of a row of a QueryBuilder expression, with the component that shows it.
 */
class QueryConjunctionC {
    QueryConjunctionComponent component;
    QueryConjunction conjunction;

    QueryConjunctionC(QueryConjunctionComponent component, QueryConjunction conjunction) {
	this.component = component;
	this.conjunction = conjunction;
    }
}
