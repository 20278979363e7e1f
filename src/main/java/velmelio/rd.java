package velmelio;

/**
 * Detail record held by LicenseState; nothing fills it.
 */
class rd {
}
