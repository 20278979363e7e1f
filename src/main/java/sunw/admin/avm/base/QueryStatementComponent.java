/*
 * Builds one row of the query editor as an AWT panel: a "{" label, an object Choice, an attribute
 * Choice, a relation Choice, one or two value fields and a "}" label, and keeps a QueryStatement
 * matching what the row shows. Each stage rebuilds what follows it: setAttributes rebuilds the
 * attribute choice and calls setRelations, which rebuilds the relation choice and calls setValues,
 * which makes the value fields and lays out the panel. The QueryBuilder is registered as listener
 * on every choice and text-style field, and setValue loads a saved statement by walking the same
 * chain in order.
 */
package sunw.admin.avm.base;

import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.util.Date;
import java.util.Enumeration;

/**
 * Class QueryStatementComponent is used to encapsulate support for 
 * building queryable statements for a QueryBuilder class.  For each
 * individual query expression, there is an object of this type.
 */
 
class QueryStatementComponent implements AvmResourceNames {
/**
 * SCCS file information.
 */
    private static final String sccs_id = 
    "@(#)QueryStatementComponent.java 1.3 97/08/11 SMI";
    /**
     * These label texts are looked up through AvmResource once, when the class loads.
     */
    private static String _objectLabelString =
	AvmResource.getString("Object: ");
    private static String _attrLabelString =
	AvmResource.getString("whose attribute ");
    private static String _andLabelString = 
	AvmResource.getString("and");
    private static String _beginStmtString = "{";
    private static String _endStmtString = "}";
    /**
     * Minimum column widths for text, integer and double value fields; a default value longer than
     * the minimum widens the field to its own length.
     */
    private static final int TFIELD_WIDTH = 6;
    private static final int IFIELD_WIDTH = 5;
    private static final int DFIELD_WIDTH = 6;

    /**
     * Taken from Context font properties, falling back to 10-point plain and 12-point bold Dialog
     * when a property is unset.
     */
    private Font queryFont;
    private Font queryDelimiterFont;

    /**
     * objectV is the QuerySpace's own table; attrV is the attribute table of the selected object
     * and qaData the data of the selected attribute.
     */
    private QueryVector objectV;
    private QueryVector attrV;
    private QueryAttributeData qaData;

    private QueryBuilder qBuilder;

    /**
     * True when the selected object or attribute name is empty or all whitespace; later fields are
     * then still built but not added to the panel.
     */
    private boolean hideAttributes = false;
    private boolean hideRelations = false;

    /**
     * Every set method writes the row's current choices and default values into this statement,
     * and getValue hands out copies of it.
     */
    QueryStatement queryStatement;
    QueryStatementComponentPanel panel;
    Label beginStmtLabel;
    Label endStmtLabel;
    Label objectLabel;
    Choice objectChoice;
    Label attrLabel;
    Choice attrChoice;
    Choice relationChoice;
    /**
     * A Choice when the attribute offers several values, otherwise a text-style field or, for
     * UNKNOWN, a Label; valueComponent2 and andLabel are only placed for IS_BETWEEN.
     */
    Component valueComponent1;
    Component valueComponent2;
    Label andLabel;

/**
 * Construct a new QueryStatementComponent object.
 * @param qSpace The QuerySpace upon which this QueryStatementComponent
 * will operate.
 * @param builder The QueryBuilder instance with which this
 * QueryStatementComponent should be associated.
 */
    QueryStatementComponent(QuerySpace qSpace, QueryBuilder builder)
    {
	int i;
	Object obj;

	objectV = qSpace.objectV;
	qBuilder = builder;
	queryStatement = new QueryStatement();
	// Links the statement back to the row that edits it.
	queryStatement.component = this;

	queryFont = Context.getFontProperty("queryFont");
	if (queryFont == null)
	    queryFont = new Font("Dialog", Font.PLAIN, 10);

	queryDelimiterFont = Context.getFontProperty("queryDelimiterFont");
	if (queryDelimiterFont == null)
	    queryDelimiterFont = new Font("Dialog", Font.BOLD, 12);

	panel = new QueryStatementComponentPanel();
	panel.setInsets(new Insets(0, 15, 0, 2));
	panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

	beginStmtLabel = Util.Label(_beginStmtString, Label.LEFT);
	beginStmtLabel.setFont(queryDelimiterFont);
	endStmtLabel = Util.Label(_endStmtString, Label.RIGHT);
	endStmtLabel.setFont(queryDelimiterFont);
	panel.add(beginStmtLabel);

	objectLabel = 
	    Util.Label(_objectLabelString, Label.RIGHT);
	objectLabel.setFont(queryFont);
	panel.add(objectLabel);

	objectChoice = new Choice();
	objectChoice.addItemListener(qBuilder);
	objectChoice.setFont(queryFont);

// Populate object choice object with objects
	for (i = 0; i < objectV.size() ; i++) {
	    obj = ((QueryVector)objectV.elementAt(i)).elementAt(0);
	    if (queryStatement.objectString == null)
		queryStatement.objectString = obj.toString();
	    if (attrV == null) {
		attrV = (QueryVector)objectV.get(obj);
	    }
	    objectChoice.addItem((String)obj);
	}

	panel.add(objectChoice);

	attrLabel = Util.Label(_attrLabelString, Label.RIGHT);
	attrLabel.setFont(queryFont);
	panel.add(attrLabel);

	// Builds the attribute, relation and value fields for that first object; the closing brace is
	// added after them so it ends the row.
	setAttributes(queryStatement.objectString);

	panel.add(endStmtLabel);

	// Hands the finished panel to the builder and lays it out.
	qBuilder.qbAdd(panel);
	qBuilder.doLayout(panel);
    }

    /**
     * Each stage goes on only if the saved value is among the current Choice items; at the first
     * miss it returns, leaving the row with the defaults the last rebuild chose. setAttributes
     * runs before the attribute check so that check sees the new object's attributes, and likewise
     * for relations.
     */
    public void setValue(QueryStatement qs)
    {
	int i;
	Component c[] = new Component[2];
	String str[] = new String[2];

	// Works on a copy, so the rebuilds below, which write defaults into queryStatement, do not
	// touch the caller's qs; the chosen fields are written back after each rebuild.
	queryStatement = new QueryStatement(qs);

// Set object
	if (isValidValue(objectChoice, qs.objectString)) {
	    setAttributes(qs.objectString);
	    objectChoice.select(qs.objectString);
	    queryStatement.objectString = new String(qs.objectString);
	} else {
	    return;
	}

// Set attribute
	if (isValidValue(attrChoice, qs.attributeString)) {
	    setRelations(qs.attributeString);
	    attrChoice.select(qs.attributeString);
	    queryStatement.attributeString = new String(qs.attributeString);
	    queryStatement.type = qs.type;
	} else {
	    return;
	}

// Set relation
	if (isValidValue(relationChoice, qs.relation.toString())) {
	    setValues(qs.attributeString, qs.relation);
	    relationChoice.select(qs.relation.toString());
	    queryStatement.relation = qs.relation;
	} else {
	    return;
	}

// Set value1, value2
	c[0] = valueComponent1;
	// The second field is used only for IS_BETWEEN; if value2 is null there, value1 fills both
	// fields.
	c[1] = (qs.relation == QueryRelation.IS_BETWEEN) ? valueComponent2 : null;
	str[0] = qs.value1.toString();
	str[1] = (qs.value2 != null) ? qs.value2.toString() : qs.value1.toString();
	for (i = 0; i < 2; i++) {
	    // The branch that matches first decides the stored type: String for choices and text
	    // fields, Integer or Double parsed from the text, or the Date that DateField.setDate
	    // returns.
	    if (c[i] == null || c[i].equals(""))
		continue;
	    if (c[i] instanceof Choice) {
		// A value not among the choice's items leaves the selection and stored value set by
		// setValues.
		if (isValidValue((Choice)c[i], str[i])) {
		    ((Choice)c[i]).select(str[i]);
		    if (i == 0) {
			queryStatement.value1 = new String(str[i]);
		    } else if (i == 1) {
			queryStatement.value2 = new String(str[i]);
		    }
		}
	    } else if (c[i] instanceof TextField) {
		((TextField)c[i]).setText(str[i]);
		if (i == 0) {
		    queryStatement.value1 = new String(str[i]);
		} else if (i == 1) {
		    queryStatement.value2 = new String(str[i]);
		}
	    } else if (c[i] instanceof IntegerField) {
		((IntegerField)c[i]).setText(str[i]);
		if (i == 0) {
		   queryStatement.value1 = new Integer(str[i]);
		} else if (i == 1) {
		    queryStatement.value2 = new Integer(str[i]);
		} 
	    } else if (c[i] instanceof DoubleField) {
		((DoubleField)c[i]).setText(str[i]);
		if (i == 0) {
		    queryStatement.value1 = new Double(str[i]);
		} else if (i == 1) {
		    queryStatement.value2 = new Double(str[i]);
		}
	    } else if (c[i] instanceof DateField) {
		Date date = ((DateField)c[i]).setDate(str[i]);
		if (i == 0) {
		    queryStatement.value1 = date;
		} else if (i == 1) {
		    queryStatement.value2 = date;
		}
	    }
	}
    }
    /**
     * Exact, case-sensitive match against each item; str must not be null.
     */
    static boolean isValidValue(Choice c, String str)
    {
	int i;
	int n = c.getItemCount();
	for (i = 0; i < n; i++) {
	    if (str.equals(c.getItem(i))) {
		return true;
	    }
	}
	return false;
    }
/**
 * Return the QueryStatement associated with this QueryStatementComponent.
 * @return  A copy of the QueryStatement object.
 */
    public QueryStatement getValue()
    {
	// The copy keeps callers from changing this row's statement fields, though value objects are
	// shared.
	return new QueryStatement(queryStatement);
    }
/**
 * @see getValue()
 */
    public String toString()
    {
	return queryStatement.toString();
    }
    /**
     * Re-adds the row after removeComponents took its panel out of the builder.
     */
    void addComponents()
    {
	qBuilder.qbAdd(panel);
    }
    void removeComponents()
    {
	qBuilder.qbRemove(panel);
    }
    /**
     * Clears every field after the object choice, since it belonged to the old object, then
     * rebuilds the attribute choice with the first attribute as the default. Example: object " "
     * hides the attribute label and choice; "Job" shows them.
     */
    void setAttributes(String object)
    {
	int i;
	Object obj;

	hideAttributes = true;
	for (i = 0; i < object.length(); i++) {
	    if (!Character.isWhitespace(object.charAt(i))) {
		hideAttributes = false;
		break;
	    }
	}

	if (attrChoice != null)
	    panel.remove(attrChoice);
	if (relationChoice != null)
	    panel.remove(relationChoice);
	if (valueComponent1 != null)
	    panel.remove(valueComponent1);
	if (andLabel != null)
	    panel.remove(andLabel);
	if (valueComponent2 != null)
	    panel.remove(valueComponent2);
	if (hideAttributes)
	    panel.remove(attrLabel);
	else
	    panel.add(attrLabel);

	attrV = (QueryVector)objectV.get(object);

	// Cleared so the loop below takes the first attribute as the default.
	queryStatement.attributeString = null;

	attrChoice = new Choice();
	attrChoice.addItemListener(qBuilder);
	attrChoice.setFont(queryFont);
	for (i = 0; i < attrV.size() ; i++) {
	    obj = ((QueryVector)attrV.elementAt(i)).elementAt(0);
	    if (queryStatement.attributeString == null) {
		queryStatement.attributeString = obj.toString();
	    }
	    attrChoice.addItem((String)obj);
	}

	if (!hideAttributes)
	    panel.add(attrChoice);

	setRelations(queryStatement.attributeString);
    }
    /**
     * The default relation is the first in the attribute's list; attrV must already be the table
     * of the selected object, which setAttributes ensures before calling here.
     */
    void setRelations(String attributeString)
    {
	int i;

	hideRelations = true;
	for (i = 0; i < attributeString.length(); i++) {
	    if (!Character.isWhitespace(attributeString.charAt(i))) {
		hideRelations = false;
		break;
	    }
	}

	if (relationChoice != null)
	    panel.remove(relationChoice);
	if (valueComponent1 != null)
	    panel.remove(valueComponent1);
	if (valueComponent2 != null)
	    panel.remove(valueComponent2);

	qaData = (QueryAttributeData)attrV.get(attributeString);

	queryStatement.type = qaData.type;
	queryStatement.relation = qaData.queryRelation[0];

	relationChoice = new Choice();
	relationChoice.addItemListener(qBuilder);
	relationChoice.setFont(queryFont);
	for (i = 0; i < qaData.queryRelation.length; i++) {
	    relationChoice.addItem(qaData.queryRelation[i].toString());
	}
	// The relation choice appears only when both the object and the attribute are non-blank.
	if (!hideAttributes && !hideRelations)
	    panel.add(relationChoice);

	setValues(attributeString,
	    queryStatement.relation);
    }
    /**
     * Several values give a Choice listing all of them with the first as default; a single value
     * gives a field prefilled with it. IS_BETWEEN doubles the fields, with "and" between them.
     */
    void setValues(
	String attributeString, QueryRelation queryRelation)
    {
	boolean three_field_query =
	    (queryRelation == QueryRelation.IS_BETWEEN) ? true : false ;

	if (valueComponent1 != null)
	    panel.remove(valueComponent1);
	if (andLabel != null)
	    panel.remove(andLabel);
	if (valueComponent2 != null)
	    panel.remove(valueComponent2);
	// andLabel is made once and reused across rebuilds.
	if (andLabel == null) {
	    andLabel = Util.Label(_andLabelString, Label.CENTER);
	    andLabel.setFont(queryFont);
	}

	qaData = (QueryAttributeData)attrV.get(attributeString);
	if (qaData.values.size() > 1) {
	    valueComponent1 = (Component)new Choice();
	    ((Choice)valueComponent1).addItemListener(qBuilder);
	    // Cleared so the first enumerated value becomes the default.
	    queryStatement.value1 = null;
	    if (three_field_query) {
                valueComponent2 = (Component)new Choice();
                ((Choice)valueComponent2).addItemListener(qBuilder);
		queryStatement.value2 = null;
	    } 
	
	    for (Enumeration e = qaData.values.elements() ; e.hasMoreElements() ;) {
		Object obj = e.nextElement();
		if (queryStatement.value1 == null)
		    queryStatement.value1 = obj.toString();
		((Choice)valueComponent1).addItem(obj.toString());
		if (three_field_query) {
		    if (queryStatement.value2 == null)
			queryStatement.value2 = obj.toString();
		    ((Choice)valueComponent2).addItem(obj.toString());
		}
	    }
	} else {
	  if (qaData.type == QueryType.STRING) {
	    Object obj = qaData.values.firstElement();
	    // Example: "abc" has length 3, under TFIELD_WIDTH, so the field gets 6 columns; a
	    // 10-character value gets 10.
	    int n = obj.toString().length();
	    valueComponent1 = (Component)new TextField(obj.toString(),
		(n < TFIELD_WIDTH) ? TFIELD_WIDTH : n );
	    queryStatement.value1 = obj.toString();
	    if (three_field_query) {
		valueComponent2 = (Component)new TextField(obj.toString(),
		     (n < TFIELD_WIDTH) ? TFIELD_WIDTH : n);
		queryStatement.value2 = obj.toString();
	    }
	  } else if (qaData.type == QueryType.INTEGER) {
	    Object obj = qaData.values.firstElement();
	    try {
	        // A default that does not parse as an integer gives an empty 5-column field and an
	        // empty stored value; the stored value is a String either way.
	        int num = Integer.parseInt(obj.toString());
		int n = obj.toString().length();
		valueComponent1 = (Component)new IntegerField(num,
		    (n > IFIELD_WIDTH) ? n : IFIELD_WIDTH);
		queryStatement.value1 = obj.toString();
	    } catch (NumberFormatException e) {
	        valueComponent1 = 
		    (Component)new IntegerField("", IFIELD_WIDTH);
		queryStatement.value1 = new String("");
	    }
	    if (three_field_query) {
		try {
	            int num = Integer.parseInt(obj.toString());
		    int n = obj.toString().length();
	            valueComponent2 = (Component)new IntegerField(num,
		        (n > IFIELD_WIDTH) ? n : IFIELD_WIDTH);
		    queryStatement.value2 = obj.toString();
		} catch (NumberFormatException e) {
	            valueComponent2 = 
		        (Component)new IntegerField("", IFIELD_WIDTH);
		    queryStatement.value2 = new String("");
		}
	    }
	  } else if (qaData.type == QueryType.DOUBLE) {
	    Object obj = qaData.values.firstElement();
	    try {
		Double val;
	        int n = obj.toString().length();
	        // Same rule as the integer case, with a minimum of 6 columns.
	        val = Double.valueOf(obj.toString());
		double db = val.doubleValue();
		valueComponent1 = (Component)new DoubleField(db,
		    (n > DFIELD_WIDTH) ? n : DFIELD_WIDTH);
		queryStatement.value1 = obj.toString();
	    } catch (NumberFormatException e) {
	        valueComponent1 = 
		    (Component)new DoubleField("", DFIELD_WIDTH);
		queryStatement.value1 = new String("");
	    }
	    if (three_field_query) {
		try {
		    Double val;
		    int n = obj.toString().length();
		    val = Double.valueOf(obj.toString());
		    double db = val.doubleValue();
		    valueComponent2 = (Component)new DoubleField(db,
			(n > DFIELD_WIDTH) ? n : DFIELD_WIDTH);
		    queryStatement.value2 = obj.toString();
		} catch (NumberFormatException e) {
	            valueComponent2 = 
		        (Component)new DoubleField("", DFIELD_WIDTH);
		    queryStatement.value2 = new String("");
		}
	    }
	  } else if (qaData.type == QueryType.DATE) {
	    Object obj = qaData.values.firstElement();
	    valueComponent1 = (Component)new DateField(obj.toString());
	    queryStatement.value1 = obj.toString();
	    if (three_field_query) {
		valueComponent2 = (Component)new DateField(obj.toString());
		queryStatement.value2 = obj.toString();
	    }
	  } else if (qaData.type == QueryType.UNKNOWN) {
	    // UNKNOWN shows a fixed label, blank when there are no values; it takes no input, so no
	    // listeners are attached to it.
	    if (qaData.values == null || qaData.values.isEmpty()){
	        valueComponent1 = (Component)new Label(" ");
		queryStatement.value1 = new String(" ");
	    } else { 
		Object obj =
		    qaData.values.firstElement();
		valueComponent1 = 
		    (Component)new Label(obj.toString());
		queryStatement.value1 = obj.toString();
	    } 
	  }
	  // Text-style value fields report edits back to the builder
	  if (qaData.type != QueryType.UNKNOWN) {
	    ((TextField)valueComponent1).addActionListener(qBuilder);
	    valueComponent1.addKeyListener(qBuilder);
	    if (three_field_query) {
	        ((TextField)valueComponent2).addActionListener(qBuilder);
	        valueComponent2.addKeyListener(qBuilder);
	    }
	  }
	}

	valueComponent1.setFont(queryFont);
	if (three_field_query)
	    valueComponent2.setFont(queryFont);

	// Fields are always built, but only placed when the object and attribute are non-blank.
	if (!hideAttributes && !hideRelations) {
	    panel.add(valueComponent1);
	    if (three_field_query) {
		panel.add(andLabel);
		panel.add(valueComponent2);
	    }
	}
	// Adding a component already in the panel moves it, so the closing brace ends up after the
	// fields just added.
	panel.add(endStmtLabel);

	qBuilder.doLayout(panel);
    }
}
