package app;

import app.srs.ui.AppConfig;

/**
 * The app's settings under the name some files use; they are AppConfig's.
 */
public class ApiServices extends AppConfig {
}
