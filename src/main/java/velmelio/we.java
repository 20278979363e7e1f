package velmelio;

/**
 * Entry record held by LicenseState; nothing fills it.
 */
class we {
}
