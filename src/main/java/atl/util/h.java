package atl.util;

/**
 * Marker of the SCSI devices; it declares nothing.
 */
public interface h {
}
