/*
 * Groups element status records by type for a read element status result and moves them through a
 * stream. add sends each record to the vector for its ELEMENT_TYPE, and read rebuilds all vectors
 * after clear. write and toString walk vectors 0 to 8, so records come out grouped by type rather
 * than in the order they were added.
 */
package atl.scsi;

import atl.util.Streamable;
import atl.util.ConfigTable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Sorts elements into nine vectors by ELEMENT_TYPE, and index 0 collects any type not listed. write
 * writes vectors 0 to 8 in order, each as an int count followed by its elements, and read reads them
 * back in that same order.
 */
public class ScsiElementList implements Streamable
{
    public static final String ROBOT    = "Robot";
    public static final String DRIVE    = "Drive";
    public static final String IMP_EXP  = "ImpExp";
    public static final String STORAGE  = "Storage";
    public static final String PTM      = "PTM";
    public static final String IMPORT   = "Import";
    public static final String EXPORT   = "Export";
    public static final String CLEANING = "Cleaning";


    private int count;
    private final int robotIndex = 1;
    private final int driveIndex = 2;
    private final int impExpIndex = 3;
    private final int storageIndex = 4;
    private final int ptmIndex = 5;
    private final int importIndex = 6;
    private final int exportIndex = 7;
    private final int cleaningIndex = 8;
    private final int vectorCount = 9;
    /**
     * The index fields above pick the array slots, and vectorCount of 9 covers indexes 0 to 8.
     */
    private Vector vectors[] = new Vector[vectorCount];

    public ScsiElementList(){
        clear();
    }

    public void add(ElementStatusFields elem){
        int soiVector = 0;  // target vector; 0 holds unknown element types

        // The match is exact and case-sensitive, so "drive" or "Drive " lands in vector 0. If
        // getValue returns null, the equals call throws NullPointerException.
        String elemType = elem.getValue("ELEMENT_TYPE");
        if ( elemType.equals(STORAGE) )
            soiVector = storageIndex;
        else if ( elemType.equals(ROBOT) )
            soiVector = robotIndex;
        else if ( elemType.equals(DRIVE) )
            soiVector = driveIndex;
        else if ( elemType.equals(IMP_EXP) )
            soiVector = impExpIndex;
        else if ( elemType.equals(PTM) )
            soiVector = ptmIndex;
        else if ( elemType.equals(IMPORT) )
            soiVector = importIndex;
        else if ( elemType.equals(EXPORT) )
            soiVector = exportIndex;
        else if ( elemType.equals(CLEANING) )
            soiVector = cleaningIndex;

        // For example, adding Drive, Storage, Drive puts two records in vector 2 and one in vector
        // 4, so write emits Drive, Drive, Storage.
        vectors[soiVector].addElement(elem);

    }
    public void clear(){

        // clear replaces the vectors instead of emptying them. Vectors handed out earlier by the
        // getters keep their contents and no longer belong to this list.
        for(int i=0;i<vectorCount;i++){
            vectors[i] = new Vector();
        }

    }
    /**
     * Getters return the live Vector, not a copy, so changes made through it show up in write and
     * toString.
     */
    public Vector getCleaning(){
        return vectors[cleaningIndex];
    }
    public Vector getDrive(){
        return vectors[driveIndex];
    }
    public Vector getExport(){
        return vectors[exportIndex];
    }
    public Vector getImpExp(){
        return vectors[impExpIndex];
    }
    public Vector getImport(){
        return vectors[importIndex];
    }
    public Vector getPtm(){
        return vectors[ptmIndex];
    }
    public Vector getRobot(){
        return vectors[robotIndex];
    }
    public Vector getStorage(){
        return vectors[storageIndex];
    }
    public Vector getOther(){
        return vectors[0];
    }
    public void read(DataInputStream dis,int version) throws IOException {

        // Because clear runs first, read replaces the list rather than adding to it. If the stream
        // ends partway, the list holds only the records read so far.
        clear();

        for(int i=0;i<vectorCount;i++){
            int j,k;
            // Each vector's count comes before its records. A count of 0 leaves that vector empty,
            // and a negative count reads nothing because the loop body never runs.
            k = dis.readInt();
            for(j=0;j<k;j++){
                ConfigTable element = new ElementStatusFields();
                element.read(dis,version);
                vectors[i].addElement(element);
            }
        }
    }
    public String toString(){

        String resStr = new String();
        for(int i=0;i<vectorCount;i++){
            int j,k;
            k = vectors[i].size();
            for(j=0;j<k;j++){
                // Because the getters expose the live vectors, a non-ElementStatusFields object added through them
                // throws ClassCastException here and in write.
                ConfigTable element = (ElementStatusFields)vectors[i].elementAt(j);
                resStr = resStr + element.toString();
                resStr = resStr + "\n";
            }
        }
        return resStr;
    }
    public void write(DataOutputStream dos,int version) throws IOException {
        for(int i=0;i<vectorCount;i++){
            int j,k;
            k = vectors[i].size();
            // The count goes first so read knows how many records to read before moving to the
            // next vector.
            dos.writeInt(k);
            for(j=0;j<k;j++){
                ConfigTable element = (ElementStatusFields)vectors[i].elementAt(j);
                element.write(dos,version);
            }
        }
    }

}
