/*
 * Presents an editable query as rows in a scrolling panel and keeps, in expression, a parallel
 * list in which statements and conjunction holders alternate, usually ending in a conjunction.
 * addStatement appends a statement and its conjunction, and the builder listens to each
 * conjunction Choice. itemStateChanged, actionPerformed and keyReleased find the changed row by
 * scanning expression for the event source, then write the new value into its QueryStatement or
 * QueryConjunctionC. Picking AND or OR on the last conjunction appends a row, and picking NULL
 * drops every row after it. When heterogeneous is off, rows after the first are limited to a
 * subset of the space taken from the first row's object.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * QueryBuilder is an UI component that allows the end user to enter
 * details on an object query specification.
 */


public class QueryBuilder extends Panel implements 
						ItemListener,
						ActionListener,
						KeyListener {
    private static final String
	sccs_id = "@(#)QueryBuilder.java 1.21 97/08/12 SMI";

    /**
     * Lower bounds that getPreferredSize applies to the builder.
     */
    private final static int MIN_WIDTH = 300;
    private final static int MIN_HEIGHT = 100;
 
    private Label label;
    private ScrollPane sp;
    private InsetPanel viewport;
    /**
     * Number of statements currently held in expression; it is compared against maxStatements and
     * decides when the homogeneous subset may be reset.
     */
    int rows;

    QuerySpace qSpace;
    /**
     * Subset of qSpace for the object picked in the first row, used for later rows when
     * heterogeneous is false; it is null until an object is chosen, and again after the query
     * shrinks back to one row.
     */
    QuerySpace qSpaceHomogeneous;
    /**
     * When true every row draws from the full qSpace and object choices stay enabled.
     */
    boolean heterogeneous;
    Vector expression;
    /**
     * Zero or less means no limit on the number of statements.
     */
    int maxStatements;
    /**
     * While false, doLayout(Container) does nothing, so components built during setExpression skip
     * their own layout passes.
     */
    boolean doLayout;


    public void setHeterogeneous(boolean heterogeneous) {
	this.heterogeneous = heterogeneous;
    }

    public boolean getHeterogeneus() {
	return(heterogeneous);
    }

    //
    //  QueryBuilder Constructors
    //

    public QueryBuilder(QuerySpace qs, String label) {
	this(qs, label, 0);
    }

    public QueryBuilder(String label) {
	this(null, label, 0);
    }


    /**
     * This version limits the number of statements that can be built in the query
     * expression.  if max_statements == 3 then expression can look like:
     *
     *		stmt conj stmt conj stmt
     *
     * where the last conjunction choice is hidden.
     *
     */

    public QueryBuilder(QuerySpace qSpace, String label, int max_statements) {

	this.maxStatements = max_statements;
	this.doLayout = true;

	setLayout(new BorderLayout());

	// A null or empty label adds no title above the rows.
	if ((label != null) && !label.equals("")) {
	    this.label = Util.Label(label);
	    add("North", this.label);
	}

	qSpaceHomogeneous = null;
	viewport = new InsetPanel();
	viewport.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.FIT, 5, 5));
	viewport.setInsets(new Insets(3, 3, 3, 3));

	sp = new ScrollPane();
	sp.add(viewport);
	add("Center", sp);

	this.qSpace = qSpace;
	expression = new Vector();
	rows = 0;

	// A builder made without a space starts with no rows until setQuerySpace supplies one.
	if (this.qSpace != null) {
	    addStatement(this.qSpace);
	}
    }

    private synchronized void addStatement(QuerySpace qSpace) {

    
	// Nothing is added for a missing space or one whose objectV is null, so expression and rows
	// stay unchanged.
	if ((qSpace == null) || (qSpace.objectV == null)) {
	    return;
	}

	QueryStatementComponent component = new QueryStatementComponent(qSpace, this);
	expression.addElement(component.queryStatement);
	rows++;

	/*
	 * Add the NULL, AND, OR choice here.
	 */

	QueryConjunctionComponent conjunction = new QueryConjunctionComponent(this);
	expression.addElement(conjunction.conjunctionC);
	// With maxStatements 3, the conjunction after the third statement is hidden, so AND or OR
	// cannot be picked there and no fourth row can be appended.
	if (maxStatements > 0) {
	    if (rows >= maxStatements) {
		conjunction.conjunctionChoice.setVisible(false);
	    }
	}
	// Lays out once, resizes the viewport to its new preferred size, then lays out again at that
	// size so the scroll pane sees the grown content.
	viewport.doLayout();
	viewport.setSize(viewport.getPreferredSize());
	viewport.doLayout();
    }

    //
    //  QueryBuilder Behaviour methods (and probably inheritance methods)
    //

    public synchronized QuerySpace getQuerySpace() {
	return qSpace;
    }

    /**
     * Replacing the space discards the current query, because reset rebuilds it from the new
     * space.
     */
    public synchronized void setQuerySpace(QuerySpace qSpace) {
	this.qSpace = qSpace;
	reset();
    }

    /**
     * Discards every row and starts over with one blank statement from qSpace; dropping the
     * homogeneous subset lets the new first row choose any object.
     */
    public synchronized void reset() {
	expression.removeAllElements();
	viewport.removeAll();
	rows = 0;
	qSpaceHomogeneous = null;
	addStatement(qSpace);
    }

    /**
     * Rebuilds the builder from an expression in which QueryStatement(s)
     * and QueryConjunction(s) take turns, creating an editable component
     * for each element.
     */

    public synchronized void setExpression(Object[] input) {
	expression.removeAllElements();
	viewport.removeAll();

	rows = 0;
	// Layout is suppressed for each component built below and is done once after the loop.
	doLayout = false;

	// Input is expected to alternate statements and conjunctions; elements of any other type are
	// skipped.
	for (int i=0; i < input.length; i++) {
	    if (input[i] instanceof QueryConjunction) {
	        // pair up a conjunction with a QueryConjunctionComponent
		QueryConjunctionComponent component = new QueryConjunctionComponent(this);
		component.addComponents();
		component.setValue((QueryConjunction) input[i]);
		// A fresh holder carrying the given conjunction replaces the one the constructor made with
		// NULL.
		QueryConjunctionC c = new QueryConjunctionC(component,
				(QueryConjunction) input[i]);
		component.conjunctionC = c;
		expression.addElement(c);
		// rows counts only the statements seen so far, so for input S, C, S, C with maxStatements
		// 2 only the second conjunction is hidden.
		if ((maxStatements > 0) && (rows >= maxStatements))
		    component.conjunctionChoice.setVisible(false);
	    }
	    else if (input[i] instanceof QueryStatement) {
		// pair up a statement with a QueryStatementComponent
		QuerySpace qs;
		// Non-heterogeneous rows use the current homogeneous subset, which this method does not
		// recompute.
		if (heterogeneous) {
		    qs = qSpace;
		}
		else {
		    qs = qSpaceHomogeneous;
		}
		QueryStatementComponent component = new QueryStatementComponent(qs, this);
		component.addComponents();
		component.setValue((QueryStatement) input[i]);
		// very important here.  mutual reference to each other
		component.queryStatement.component = component;
		expression.addElement(component.queryStatement);
		rows++;
	    }
	}
	doLayout = true;
	doLayout(viewport);
    }

    /**
     *
     *		Return an Object[] representation of the complex
     *		query expression, reading it back from the Statements
     *		and Conjunctions.
     */

    public synchronized Object[] getExpression() {
	// The output has one slot per expression element, in the same order; conjunction holders are
	// unwrapped to their QueryConjunction, while statements are the same objects the builder keeps
	// editing.
	Object[] output = new Object[expression.size()];
	for (int i=0; i < expression.size(); i++) {
	    if (expression.elementAt(i) instanceof QueryConjunctionC) {
		output[i] = ((QueryConjunctionC) expression.elementAt(i)).conjunction;
	    }
	    else if (expression.elementAt(i) instanceof QueryStatement) {
		output[i] = expression.elementAt(i);
	    }
	}
	return output;
    }

    /**
     * Scans expression until it finds the element owning the event source; the layout is refreshed
     * afterwards even when nothing matched.
     */
    public void itemStateChanged(ItemEvent e) {
	boolean error = true;
	int removeFrom = -1;

	for (int i=0; (error) && (i < expression.size()); i++) {
	    QueryStatementComponent statement = null;
	    QueryConjunctionComponent conjunction= null;
						    
	    if (expression.elementAt(i) instanceof QueryConjunctionC) {
		conjunction = ((QueryConjunctionC) expression.elementAt(i)).component;
		if (e.getSource() == conjunction.conjunctionChoice) {
		    QueryConjunction c = QueryConjunction.
					toConjunction(e.getItem().toString());

		    conjunction.conjunctionC.conjunction = c;
		    // Only the last element may grow the query, so choosing AND on a conjunction in the
		    // middle just records the value. For example, with [S0, C0], picking OR on C0 (index
		    // 1, the last) yields [S0, C0, S1, C1].
		    if (((c == QueryConjunction.AND) || (
						c == QueryConjunction.OR))
			&& (i ==  expression.size() - 1)
		    ) {
			// here is where we append a new statement
			if (heterogeneous) {
			    addStatement(qSpace);
			}
			else {

			    /*
			     * Use this opportunity to collect the object
			     * identifier of our initial query, as it will
			     * be representitive of the rest of the composition.
			     */

			    if (rows <= 1) {
				if (expression.firstElement() instanceof QueryStatement){
				    QueryStatement st = (QueryStatement)
						expression.firstElement();
				    qSpaceHomogeneous = qSpace.subsetQuerySpace(st.objectString);
				}
			    }
			    // Object choices are disabled on all rows, including the one just added, so every
			    // row stays on the first row's object.
			    addStatement(qSpaceHomogeneous);
			    disableObjectChoices();
			}
		    }
		    else if (c == QueryConjunction.NULL) {

			// discard everything after this conjunction
			removeFrom = i + 1;
			// Widgets are removed from the viewport here, with rows decremented once per
			// statement; the elements themselves leave expression after the scan. For example,
			// [S0, C0, S1, C1] with NULL picked on C0 gives removeFrom 2, takes rows from 2 to 1,
			// and leaves [S0, C0].
			for (int j=removeFrom; j < expression.size(); j++) {
			    Object o = expression.elementAt(j);
			    if (o instanceof QueryConjunctionC) {
				((QueryConjunctionC) o).component.removeComponents();
			    }
			    else if (o instanceof QueryStatement) {
				((QueryStatement) o).component.removeComponents();
				rows--;
			    }
			}
			if (rows <= 1) {
			    // a single statement may again choose any object
			    enableObjectChoices();
			    qSpaceHomogeneous = null;
			}
		    }
		    // Clearing error ends the outer loop after this element, so trimming expression inside
		    // the loop does not disturb the scan.
		    error = false;
		    if (removeFrom >= 0) {
			while (expression.size() > removeFrom) {
			    expression.removeElementAt(removeFrom);
			}
		    }
		}
	    }
	    else if (expression.elementAt(i) instanceof QueryStatement) {
		statement = ((QueryStatement) expression.elementAt(i)).component;
								
		if (e.getSource() == statement.objectChoice) {
		    statement.queryStatement.objectString = 
							e.getItem().toString();
		    statement.setAttributes(statement.queryStatement.objectString);

		    // The first object picked fixes the homogeneous subset if none exists yet; later
		    // object changes do not replace that subset.
		    if (heterogeneous == false) {
			if (qSpaceHomogeneous == null) {
			    qSpaceHomogeneous = qSpace.subsetQuerySpace(e.getItem().toString());
			}
		    }
		    error = false;
		}
		else if (e.getSource() == statement.attrChoice) {
		    statement.queryStatement.attributeString = 
							e.getItem().toString();
		    statement.setRelations(statement.queryStatement.attributeString);
		    error = false;
		}
		else if (e.getSource() == statement.relationChoice) {
		    QueryRelation old_r = statement.queryStatement.relation;
		    QueryRelation r = QueryRelation.toRelation(e.getItem().toString());
		    statement.queryStatement.relation = r;

		    // For example, switching LT to GT keeps the current value fields, while switching LT
		    // to IS_BETWEEN or back rebuilds them.
		    if (((old_r == QueryRelation.IS_BETWEEN) &&
			(statement.queryStatement.relation != QueryRelation.IS_BETWEEN
			)
		    ) ||
			((old_r != QueryRelation.IS_BETWEEN) &&
			(statement.queryStatement.relation == QueryRelation.IS_BETWEEN
			)
		    )) {

			/*
			 * Only rebuild the value fields when we have
			 * switched into or out of IS_BETWEEN.
			 */

			statement.setValues(statement.queryStatement.attributeString,
					statement.queryStatement.relation);
		    }

		    error = false;
		}
		else if (e.getSource() == statement.valueComponent1) {
		    statement.queryStatement.value1 =
							e.getItem().toString();
		    error = false;
		}
		else if (e.getSource() == statement.valueComponent2) {
		    statement.queryStatement.value2 =
							e.getItem().toString();
		    error = false;
		}
	    }
	}

	viewport.doLayout();
	viewport.setSize(viewport.getPreferredSize());
	viewport.doLayout();
	sp.doLayout();
    }

    /**
     *
     * Records actions occurring on the value components of a QueryStatement.
     *
     */

    public void actionPerformed(ActionEvent e) {
	// For a TextField the action command is its text unless set otherwise, so pressing Enter
	// stores the typed value; keyReleased covers edits made without Enter.
	boolean error = true;

	for (int i=0; (error) && (i < expression.size()); i++) {
	    QueryStatementComponent statement = null;
	    if (expression.elementAt(i) instanceof QueryStatement) {
		statement = ((QueryStatement) expression.elementAt(i)).component;

		if (e.getSource() == statement.valueComponent1) {
		    statement.queryStatement.value1
			= e.getActionCommand();
		    error = false;
		}
		else if (e.getSource() == statement.valueComponent2) {
		    statement.queryStatement.value2
			= e.getActionCommand();
		    error = false;
		}
	    }
	}
    }

    /**
     *
     * Copies the text of a QueryStatement's value TextField into the
     * statement as it is typed.
     *
     */

    public void keyReleased(KeyEvent e) {
	boolean error = true;

	for (int i=0; (error) && (i < expression.size()); i++) {
	    Object o = expression.elementAt(i);
	    if (o instanceof QueryStatement) {
	    	QueryStatement qs = (QueryStatement) o;
			    QueryStatementComponent statement =
					    				((QueryStatement) o).component;

		// Only TextField value components are read here, and the matching row's value is replaced
		// with the whole current text after every key release.
		if ((e.getSource() == statement.valueComponent1)
		    && (statement.valueComponent1 instanceof TextField)) {
		    qs.value1 = ((TextField) statement.valueComponent1)
							.getText();
		    error = false;
		}
		else if ((e.getSource() == statement.valueComponent2)
			    && (statement.valueComponent2 instanceof TextField)) {
		    qs.value2 = ((TextField) statement.valueComponent2)
							.getText();
		    error = false;
		}
	    }
	}
    }

    public void keyTyped(KeyEvent e) { }

    public void keyPressed(KeyEvent e) { }


    /**
     * Adds 20 pixels of width to the viewport's preferred size, then enforces the minimums; for
     * example, a 250 by 40 viewport gives 300 by 100.
     */
    public Dimension getPreferredSize() {
	Dimension resultSize = viewport.getPreferredSize();
	resultSize.width += 20;
	if (resultSize.width < MIN_WIDTH)
	    resultSize.width = MIN_WIDTH;
	if (resultSize.height < MIN_HEIGHT)
	    resultSize.height = MIN_HEIGHT;
	return resultSize;
    }

    /**
     * Routes component additions from the row helpers into the viewport, returning null and adding
     * nothing while viewport is unset.
     */
    Component qbAdd(Component component) {
	if (viewport != null) {
	    return viewport.add(component);
	}
	return null;
    }

    void qbRemove(Component component) {
	if (viewport != null) {
	    viewport.remove(component);
	}
    }

    /**
     * Invalidates and validates, then sizes the container to its preferred size and lays it out,
     * but only while the doLayout flag is on and c is non-null.
     */
    void doLayout(Container c) {
	if (doLayout && (c != null)) {
	    c.invalidate();
	    c.validate();
	    c.setSize(c.getPreferredSize());
	    c.doLayout();
	}
    }

    /**
     * Used in homogeneous mode so every row keeps the first row's object; enableObjectChoices
     * undoes it once the query is back to one row.
     */
    private void disableObjectChoices() {
	for (int i=0; i < expression.size(); i++) {
	    Object o = expression.elementAt(i);
	    if (o instanceof QueryStatement) {
		((QueryStatement) o).component.objectChoice.setEnabled(false);
	    }
	}
    }

    private void enableObjectChoices() {
	for (int i=0; i < expression.size(); i++) {
	    Object o = expression.elementAt(i);
	    if (o instanceof QueryStatement) {
		((QueryStatement) o).component.objectChoice.setEnabled(true);
	    }
	}
    }
}
