package app.srs.mobile.core.fragments;

import app.account.ui.ServicesRegistrationFragment;

/**
 * The drawer's sign-up page: the list of services a customer can be signed up to.
 */
public class SignupFragment extends ServicesRegistrationFragment {
}
