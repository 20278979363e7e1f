/*
 * Pairs a Choice of NULL, AND and OR with a QueryConjunctionC holder. The owning QueryBuilder
 * listens to the Choice and writes each pick into conjunctionC, while addComponents and
 * removeComponents put the panel into, or take it out of, the builder's viewport.
 */
package sunw.admin.avm.base;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

class QueryConjunctionComponent {
    private static final String
	    sccs_id = "@(#)QueryBuilder.java 1.21 97/08/12 SMI";
 
    private static Font queryFont = null;

    private QueryBuilder qBuilder;
    QueryConjunctionC conjunctionC;
    InsetPanel panel;
    Choice conjunctionChoice;
 
    //
    // QueryConjunctionComponent constructors
    //
    
    QueryConjunctionComponent() {}
 
    QueryConjunctionComponent(QueryBuilder qBuilder) {
 
	this.qBuilder = qBuilder;
	// New components start at NULL, the first Choice item, so the holder and the visible selection
	// agree.
	conjunctionC = new QueryConjunctionC(this, QueryConjunction.NULL);

	// The shared font is fetched again on every construction, falling back to plain 10-point
	// Dialog when no queryFont property is set.
	queryFont = Context.getFontProperty("queryFont");
	if (queryFont == null) {
	    queryFont = new Font("Dialog", Font.PLAIN, 10);
	}

	panel = new InsetPanel();
	panel.setInsets(new Insets(0, 0, 0, 0));
	panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

	conjunctionChoice = new Choice();
	conjunctionChoice.addItemListener(qBuilder);
	conjunctionChoice.setFont(queryFont);
	conjunctionChoice.addItem(QueryConjunction.NULL.toString());
	conjunctionChoice.addItem(QueryConjunction.AND.toString());
	conjunctionChoice.addItem(QueryConjunction.OR.toString());
	panel.add(conjunctionChoice);

	// the panel is added to the builder before it is laid out
	qBuilder.qbAdd(panel);
	// This layout call is skipped while the builder's doLayout flag is off, as during
	// setExpression.
	qBuilder.doLayout(panel);
    }

    //
    //  QueryConjunctionComponent default methods
    //

    public void setValue(QueryConjunction c) {
	// The Choice and the holder are updated only when isValidValue accepts the conjunction's text;
	// otherwise both keep their current value.
	if (QueryStatementComponent.isValidValue(conjunctionChoice,
						 c.toString()))
	{
	    conjunctionChoice.select(c.toString());
	    conjunctionC.conjunction = c;
	}
    }

    //
    //  QueryConjunctionComponent inline methods
    //

    void addComponents() {
	qBuilder.qbAdd(panel);
    }

    /**
     * Only the panel leaves the viewport; the builder drops the holder from its expression
     * separately.
     */
    void removeComponents() {
	qBuilder.qbRemove(panel);
    }

    public String toString() {
	return conjunctionC.conjunction.toString();
    }

    public QueryConjunction getValue() {
	return conjunctionC.conjunction;
    }
}
