package app.permissions.runtime.util;

import app.permission.PermissionHelper;

/**
 * The runtime permission helpers under the name MainActivity2 uses.
 */
public class PermissionUtil extends PermissionHelper {
}
