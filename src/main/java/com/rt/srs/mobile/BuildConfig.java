package com.rt.srs.mobile;

import app.srs.ui.AppConfig;

/**
 * Build settings SRSApp reads; the status tag is AppConfig's.
 */
public final class BuildConfig extends AppConfig {
}
