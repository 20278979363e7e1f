/*
 * Plain holder for one column's label, width, alignment and type.
 */
package sunw.admin.avm.base;

class ColumnData 
{
    String label;
    int width;
    ALIGNMENT align;
    int type;

    public ColumnData()
    {
	label = "";
	width = 0;
	align = ALIGNMENT.LEFT;
	type = 0;
    }
}
