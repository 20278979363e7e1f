package velmelio;

/**
 * Cache record held by LicenseState; nothing fills it.
 */
class r {
}
