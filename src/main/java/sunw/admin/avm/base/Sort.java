/*
 * Sorts object arrays, Vectors, arrays of row Vectors and TableData in place with a recursive
 * quicksort, ascending or descending. When the first item is a String, or a Sortable that gives a
 * collation key, the public entry points sort collation keys from a shared locale-based Collator
 * and then map back to the original items. Otherwise items go straight to compare, which orders
 * pairs of matching built-in types and Sortables and treats any other pair as equal. setLocale
 * changes the Collator for every later call.
 */
package sunw.admin.avm.base;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

/**
 * Class for some common sorting algorithms.
 */
public class Sort {
    private static final String sccs_id =
	"@(#)Sort.java 1.16 97/08/08 SMI";

    /**
     * Both fields are static and shared by all callers; a null locale drops the collator, which
     * turns off the key-based paths below.
     */
    private static Locale _locale = Locale.getDefault();
    private static Collator collator = Collator.getInstance(_locale);

    private Sort() {
    }

    public static Locale getLocale() {
	return _locale;
    }

    public static void setLocale(Locale l) {
	_locale = l;
	if (l == null) {
	    collator = null;
	} else {
	    collator = Collator.getInstance(_locale);
	}
    }

    /**
     * quickSort an array of objects in ascending order.
     */
    public static void quickSort(Object[] array) {
	quickSort(array, SORT_ORDER.ASCENDING);
    }

    /**
     * quickSort an array of objects in "sortOrder".
     */
    public static void quickSort(Object[] array, SORT_ORDER sortOrder) {
	if (array.length == 0) {
	    return;
	}
	// The first element alone picks the path, and the cast below expects every element to be a
	// String. Each string becomes a CollationKey, the keys are sorted, and the source strings are
	// written back in key order.
	if (array[0] instanceof String && collator != null) {
	    int length = array.length;
	    CollationKey keys[] = new CollationKey[length];
	    for (int i = 0; i < length; i++) {
		keys[i] = collator.getCollationKey((String)array[i]);
	    }
	    quickSort(keys, 0, length - 1, sortOrder);
	    for (int i = 0; i < length; i++) {
		array[i] = keys[i].getSourceString();
	    }
	} else if (array[0] instanceof Sortable &&
		collator != null &&
		((Sortable)array[0]).getCollationKey(collator) != null) {
	    int length = array.length;
	    // Each SortKey pairs a Sortable with its key, so the object moves with its key and can be
	    // taken back out afterwards.
	    SortKey keys[] = new SortKey[length];
	    for (int i = 0; i < length; i++) {
		CollationKey key = ((Sortable)array[i]).getCollationKey(collator);
		keys[i] = new SortKey(key, array[i]);
	    }
	    quickSort(keys, 0, length - 1, sortOrder);
	    for (int i = 0; i < length; i++) {
		array[i] = keys[i].obj;
	    }
	} else {
	    quickSort(array, 0, array.length - 1, sortOrder);
	}
    }

    /**
     * quickSort "tableData" ascending in "column".
     */
    public static void quickSort(TableData tableData, int column) {
	quickSort(tableData, column, SORT_ORDER.ASCENDING);
    }

    /**
     * quickSort "tableData" in "sortOrder" in "column".
     */
    public static void quickSort(TableData tableData, int column,
	    SORT_ORDER sortOrder) {
	// The rows come out as an array of Vectors, are sorted on one column and handed back through
	// replace.
	Vector[] rows = tableData.getAsArray();
	quickSort(rows, column, sortOrder);
	tableData.replace(rows);
    }

    /**
     * quickSort "tableData" in ascending order first by "column1", then
     * by "column2".
     */
    public static void quickSort(TableData tableData, int column1, int column2) {
	quickSort(tableData, column1, SORT_ORDER.ASCENDING, column2,
		SORT_ORDER.ASCENDING);
    }

    /**
     * quickSort "tableData" in "sortOrder1" in "column1", then by
     * "sortOrder2" in "column2".
     */
    public static void quickSort(TableData tableData,
	    int column1, SORT_ORDER sortOrder1,
	    int column2, SORT_ORDER sortOrder2) {
	Vector[] rows = tableData.getAsArray();
	quickSort(rows, column1, sortOrder1);

	// Example with column1 values a, a, b after the first sort: upper steps to 1 (still a) and
	// stops at 2, so rows 0 to 1 are sorted by column2, and lower jumps to 2, which ends the loop.
	// A run of one row is left alone. The second sort compares raw cell values, not collation
	// keys.
	int lower = 0;
	int upper = 0;
	while(lower < rows.length-1) {
	    do {
		upper++;
	    } while (upper < rows.length &&
		    compare(rows[lower], rows[upper], column1) == 0);
	    if (lower != upper - 1) {
		quickSort(rows, lower, upper - 1, column2, sortOrder2);
	    }
	    lower = upper;
	}
	tableData.replace(rows);
    }

    public static void quickSort(Vector[] rows, int sortIndex) {
	quickSort(rows, sortIndex, SORT_ORDER.ASCENDING);
    }

    public static void quickSort(Vector[] rows, int sortIndex,
	    SORT_ORDER sortOrder) {
	if (rows.length == 0) {
	    return;
	}
	// Only the first row's cell decides whether collation keys are used, and the cast expects that
	// column to hold Strings in every row.
	if (rows[0].elementAt(sortIndex) instanceof String && collator != null) {
	    int length = rows.length;
	    SortKey keys[] = new SortKey[length];
	    for (int i = 0; i < length; i++) {
		CollationKey key = collator.getCollationKey((String)rows[i].elementAt(sortIndex));
		keys[i] = new SortKey(key, rows[i]);
	    }
	    quickSort(keys, 0, length - 1, sortOrder);
	    for (int i = 0; i < length; i++) {
		rows[i] = (Vector)keys[i].obj;
	    }
	} else {
	    quickSort(rows, 0, rows.length - 1, sortIndex, sortOrder);
	}
    }

    public static void quickSort(Vector v) {
	quickSort(v, SORT_ORDER.ASCENDING);
    }

    /*
     * Copies the contents of the vector into an array, sorts the array
     * and copies the contents back into the vector.
     */
    public static void quickSort(Vector v, SORT_ORDER sortOrder) {
	// Vector contents are always compared directly; no collation keys are built here.
	int size = v.size();
	Object[] array = new Object[size];

	v.copyInto(array);
	quickSort(array, 0, size - 1, sortOrder);

	v.removeAllElements();
	for (int i = 0; i < size; i++) {
	    v.addElement(array[i]);
	}
    }

    /**
     * Partitions around the last element as pivot: left moves up past items that belong before the
     * pivot and right moves down past items that belong after it. Out-of-place pairs are swapped,
     * and once the two cross, the pivot is swapped into position left. Ascending example on 3, 1,
     * 2: pivot 2, left stops at 3 and right at 1, and the swap gives 1, 3, 2; next left stops at
     * index 1 and right at 0, they cross, and swapping index 1 with the pivot gives 1, 2, 3.
     */
    private static void quickSort(Object[] array, int lower, int upper,
	    SORT_ORDER sortOrder) {
	if(upper > lower) {
	    Object swap;
	    Object pivot = array[upper]; // last element

	    int left = lower - 1;
	    int right = upper;
	    while(true) {
		// Descending flips both comparisons, so larger items gather on the left.
		if (sortOrder == SORT_ORDER.DESCENDING) {
		    do {
			left++;
		    } while (left < array.length &&
			    compare(array[left], pivot) > 0);
		    do {
			right--;
		    } while (right >= 0 &&
			    compare(array[right], pivot) < 0);
		} else { /* sortOrder == ASCENDING */
		    do {
			left++;
		    } while (left < array.length &&
			    compare(array[left], pivot) < 0);
		    do {
			right--;
		    } while (right >= 0 &&
			    compare(array[right], pivot) > 0);
		}
	    if (left >= right) {
		    break;
		}
		swap = array[left];
		array[left] = array[right];
		array[right] = swap;
	    }

	    swap = array[left];
	    array[left] = array[upper];
	    array[upper] = swap;

	    /* sort the subvectors to the left and to the right of the left index */
	    quickSort(array, lower, left - 1, sortOrder);
	    quickSort(array, left + 1, upper, sortOrder);
	}
    }

    /**
     * Same partition scheme as the Object[] version, but it compares only the cell at sortIndex of
     * each row.
     */
    private static void quickSort(Vector[] rows, int lower, int upper,
	    int sortIndex, SORT_ORDER sortOrder) {
	if(upper > lower) {
	    Vector swap;
	    Vector pivot = rows[upper]; // last element

	    int left = lower - 1;
	    int right = upper;
	    while(true) {
		if (sortOrder == SORT_ORDER.DESCENDING) {
		    do {
			left++;
		    } while (left < rows.length &&
			    compare(rows[left], pivot, sortIndex) > 0);
		    do {
			right--;
		    } while (right >= 0 &&
			    compare(rows[right], pivot, sortIndex) < 0);
		} else { /* sortOrder == ASCENDING */
		    do {
			left++;
		    } while (left < rows.length &&
			    compare(rows[left], pivot, sortIndex) < 0);
		    do {
			right--;
		    } while (right >= 0 &&
			    compare(rows[right], pivot, sortIndex) > 0);
		}
		if (left >= right) {
		    break;
		}
		swap = rows[left];
		rows[left] = rows[right];
		rows[right] = swap;
	    }

	    swap = rows[left];
	    rows[left] = rows[upper];
	    rows[upper] = swap;

	    /* sort the subvectors to the left and to the right of the left index */
	    quickSort(rows, lower, left - 1, sortIndex, sortOrder);
	    quickSort(rows, left + 1, upper, sortIndex, sortOrder);
	}
    }

    private static int compare(Vector rowA, Vector rowB, int sortIndex) {
	Object a = rowA.elementAt(sortIndex);
	Object b = rowB.elementAt(sortIndex);
	return compare(a, b);
    }

    /*
     * Objects of unknown or mismatched types compare as equal.
     */
    private static int compare(Object a, Object b) {
	// A pair is compared only when both sides share one of the listed types. Numbers use a
	// three-way test rather than subtraction, so large values cannot overflow the result. Plain
	// Strings use String.compareTo, the case reached when the collator is null or in the
	// second-column sort.
	int result = 0;

	if (a instanceof CollationKey && b instanceof CollationKey) {
	    CollationKey stringA = (CollationKey)a;
	    CollationKey stringB = (CollationKey)b;
	    result = stringA.compareTo(stringB);
	} else if (a instanceof SortKey && b instanceof SortKey) {
	    result = ((SortKey)a).compareTo((SortKey)b);
	} else if (a instanceof String && b instanceof String) {
	    String stringA = (String)a;
	    String stringB = (String)b;
	    result = stringA.compareTo(stringB);
	} else if (a instanceof Integer && b instanceof Integer) {
	    int numA = ((Integer)a).intValue();
	    int numB = ((Integer)b).intValue();
	    result = numA > numB ? 1 : numA < numB ? -1 : 0;
	} else if (a instanceof Long && b instanceof Long) {
	    long numA = ((Long)a).longValue();
	    long numB = ((Long)b).longValue();
	    result = numA > numB ? 1 : numA < numB ? -1 : 0;
	} else if (a instanceof Float && b instanceof Float) {
	    float numA = ((Float)a).floatValue();
	    float numB = ((Float)b).floatValue();
	    result = numA > numB ? 1 : numA < numB ? -1 : 0;
	} else if (a instanceof Double && b instanceof Double) {
	    double numA = ((Double)a).doubleValue();
	    double numB = ((Double)b).doubleValue();
	    result = numA > numB ? 1 : numA < numB ? -1 : 0;
	} else if (a instanceof Character && b instanceof Character) {
	    char charA = ((Character)a).charValue();
	    char charB = ((Character)b).charValue();
	    result = charA > charB ? 1 : charA < charB ? -1 : 0;
	} else if (a instanceof Sortable && b instanceof Sortable) {
	    result = ((Sortable)a).compareTo((Sortable)b, collator);
	}

	return result;
    }
}
