package atl.resources.server.service;

/**
 * This interface is implemented by the services that look up texts in the ATL message bundles.
 */

public interface ServiceMessageKeys
{
}
