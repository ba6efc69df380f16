package app.srs.mobile.core.permission;

import app.permission.PermissionHelper;

/**
 * The runtime permission helpers under the name RegistrationUI uses.
 */
public class AppPermissions extends PermissionHelper {
}
