/*
 * Dialog for entering an account name and a secret of a chosen type, with a button that toggles
 * whether the secret is visible. onCreateView wires the views and installs the dialog's toolbar as
 * the host activity's action bar with a close icon, so the save and home items reach
 * onOptionsItemSelected. Saving checks the fields in a fixed order and marks only the first
 * failure, while the home item dismisses the dialog. Between taps the reveal state sits in the
 * Count field as 0 or 1.
 */
package com.a.v.e.eva.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.R;

public class AKDialogFragment extends DialogFragment {

	private static final String TAG = AKDialogFragment.class.getSimpleName();

	AppCompatSpinner spiner;

	TextInputLayout acountnamelayout;
	EditText acountname;

	TextInputLayout secretlayout;
	EditText secret;

	TextInputLayout repeatsecretlayout;
	EditText repeat_secret;

	AppCompatImageButton reveal;

	Matcher mach = new Matcher();

	int Count = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Intilizing
		View rootView = inflater.inflate(R.layout.dialog_ak, container, false);

		// Initialize ToolBar
		Toolbar toolbar = rootView.findViewById(R.id.toolbar);
		toolbar.setTitle("");

		// Initialize Spniner
		spiner = rootView.findViewById(R.id.spn_secret_type);

		// Initialize accountNameLayout
		acountnamelayout = rootView.findViewById(R.id.tl_accountname);
		acountname = rootView.findViewById(R.id.edt_account_name);

		// Initialize secretLayout
		secretlayout = rootView.findViewById(R.id.til_secret);
		secret = rootView.findViewById(R.id.edt_secret);

		// Reveal Secret
		reveal = rootView.findViewById(R.id.btn_reveal);

		// Repeate secret
		repeatsecretlayout = rootView.findViewById(R.id.lt_repeat_secret);
		repeat_secret = rootView.findViewById(R.id.edt_repeat);

		reveal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showpass();
			}
		});

		// Adding Toolbar to the activity
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

		// This call and the cast on setSupportActionBar above require the host activity to be an
		// AppCompatActivity; any other host throws a ClassCastException.
		ActionBar actionBar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();

		if (actionBar != null) {
			// Set bar for close
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_action_navigation_close);
		}

		// Set menu
		setHasOptionsMenu(true);

		return rootView;

	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops any items the host already put in the menu, so the menu holds only
		// menu_ak's items.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.menu_ak, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case R.id.action_save:
				// Errors from the previous save are cleared first, so after this pass at most one
				// field shows an error.
				acountnamelayout.setError(null);
				secretlayout.setError(null);
				repeatsecretlayout.setError(null);
				// The spinner's placeholder entry counts as no selection. This check runs before
				// the field checks and reports by toast instead of a field error.
				if (mach.isTextEquals(spiner.getSelectedItem().toString(), "*Secret type*")) {
					Toast.makeText(getContext(), "Please select Secret type", Toast.LENGTH_SHORT).show();
				} else {
					if (mach.isTextsEmpty(acountname.getText().toString())) {
						acountnamelayout.setErrorEnabled(true);
						acountnamelayout.setError("Please provide An Account name");
					} else if (mach.isTextsEmpty(secret.getText().toString())) {
						secretlayout.setErrorEnabled(true);
						secretlayout.setError("Please provide your secret");
					} else if (mach.isTextNotEquals(secret.getText().toString(), repeat_secret.getText().toString())) {
						repeatsecretlayout.setErrorEnabled(true);
						repeatsecretlayout.setError("Secret Does not match");
					} else {
						// On success only a toast is shown, and the dialog stays open.
						Toast.makeText(getContext(), "Done", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case android.R.id.home:
				// The home item is the close icon set in onCreateView.
				dismiss();
				break;

			default:
				return super.onOptionsItemSelected(item);

		}
		return true;
	}


	/**
	 * Each call advances Count. Going from 0 to 1 removes the transformation, so the secret shows
	 * as plain text, and switches to the visibility-off icon. Going from 1 to 2 restores password
	 * masking and resets Count to 0, so taps alternate between the two states.
	 */
	public void showpass() {

		Count++;
		switch (Count) {
			case 1:
				secret.setTransformationMethod(null);
				reveal.setBackgroundResource(R.drawable.ic_action_action_visibility_off);
				break;
			case 2:
				secret.setTransformationMethod(new PasswordTransformationMethod());
				reveal.setBackgroundResource(R.drawable.ic_action_action_visibility);
				Count = 0;
				break;
		}

	}
}
