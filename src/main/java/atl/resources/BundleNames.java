package atl.resources;

/**
 * This interface is implemented by the classes that look up strings in the ATL resource bundles.
 */

public interface BundleNames
{
}
