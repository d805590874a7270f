/*
 * Builds the long-press menu for one health record and the dialog that edits a weight record.
 * createContextMenu titles the menu with the measured value, a type-dependent sub text and the
 * date, then adds a delete entry, plus an edit entry for weight items; the caller matches the
 * chosen item against the public ids. showEditDialog prefills the stored weight in the user's
 * unit, converts the saved text back to kilograms and checks it against the profile rules. It then
 * hands a new record holding only the id and the weight to UpdateListTask, which writes it through
 * HealthProvider and, on success, shows a toast and calls the listener.
 */
package com.lge.lifetracker.ui.graph.list;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.layer.proxy.providers.HealthProvider;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.ui.graph.listener.OnWeightUpdatedListener;
import com.lge.lifetracker.util.DecimalDigitsInputFilter;
import com.lge.lifetracker.util.HealthUtils;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.lifetracker.util.UnitConversionUtils;
import com.lge.resource.ResourceUtils;

class HealthDataMenuHelper {

	/**
	 * All three entries go into this one group.
	 */
	private static final int DEFAULT_GROUP_ID = 10;
	/**
	 * Item ids a caller checks on selection; weight deletes (200) and other deletes (300) use
	 * different ids, so the id alone tells which kind of record was picked.
	 */
	public static final int EDIT_WEIGHT_MENU_ID   = 100;
	public static final int DELETE_WEIGHT_MENU_ID = 200;
	public static final int DELETE_ITEM_MENU_ID = 300;

	/**
	 * itemType is passed apart from the record and decides both the sub text and which entries
	 * appear. Types other than 17, 16 and 9 leave the sub text empty, so the title shows the value
	 * followed by a trailing space.
	 */
	public static void createContextMenu(final Context context,
										 final ContextMenu menu,
										 final HealthData healthData,
										 final int itemType) {
		String data = HealthUtils.getMeasureData(context, healthData);

		// Sub text depends on the item type: 17 activity, 16 resting heart rate, 9 heart rate exercise
		String subData = "";
		if (itemType == 17) {
			subData = context.getString(HealthUtils.getMotionTypeString(healthData.getStatus()));
		} else if (itemType == 16) {
			// Truncates rather than rounds, e.g. 62.8 becomes "62".
			subData = String.format("%d", (int) healthData.getData1());
		} else if (itemType == 9) {
			subData = context.getString(HealthUtils.getHeartRateExerciseTypeString(healthData.getStatus()));
		}

		String date = HealthUtils.getDateString(context, healthData.getTime());
		// The title resource takes two arguments: the value with its sub text, then the date.
		String headerTitle = context.getString(R.string.lt_weight_context_menu_title, data + " " + subData, date);
		menu.setHeaderTitle(headerTitle);
		// Weight items (type 4) can also be edited
		if (itemType == 4) {
			// The third argument is the order, so delete (1) is listed before edit (2).
			menu.add(DEFAULT_GROUP_ID, DELETE_WEIGHT_MENU_ID, 1,
					context.getString(R.string.lt_overflow_delete));
			menu.add(DEFAULT_GROUP_ID, EDIT_WEIGHT_MENU_ID, 2,
					context.getString(R.string.lt_adjust_weight_for_context));
		} else {
			menu.add(DEFAULT_GROUP_ID, DELETE_ITEM_MENU_ID, 1,
					context.getString(R.string.lt_overflow_delete));
		}
	}

	/**
	 * Returns the dialog already showing; the input is prefilled only after show(). The save
	 * handler validates the input before starting the background write.
	 */
	public static AlertDialog showEditDialog(
			final Context context,
			final HealthData healthData,
			final OnWeightUpdatedListener listener) {

		String data = HealthUtils.getMeasureData(context, healthData);
		String date = HealthUtils.getDateString(context, healthData.getTime());
		String title = context.getString(R.string.lt_weight_context_menu_title, data, date);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		// Set up the input
		final LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.edit_weight_dialog, null);
		final EditText input = (EditText) layout.findViewById(R.id.weight_edit_text);
		final TextView weightUnit = (TextView) layout.findViewById(R.id.weight_unit);

		weightUnit.setText(UnitUtils.getWeightUnitString(context));

		builder.setView(layout);
		// Set up the buttons
		builder.setPositiveButton(context.getString(R.string.profile_btn_save),
			(dialogInterface, i) -> {
				// The text is read in the display unit and converted to kilograms, so the range
				// check and the stored value are always in kilograms.
				double weightKg = UnitUtils.getWeightKgValue(context, LifegramUtil.getEditTextValue(input));
				// Invalid input shows a toast and writes nothing; AlertDialog still dismisses on a
				// button click, so the dialog closes either way.
				if (!ProfileData.isValidWeight(Data.mass(weightKg, MassUnit.KG))) {
					Toast.makeText(context, R.string.lt_invalid_input_toast_message,
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A new record carries only the id and the new kilogram value, the two fields the
				// task reads.
				HealthData healthData1 = new HealthData();
				healthData1.setId(healthData.getId());
				healthData1.setData1(weightKg);

				// The thread pool executor keeps this write from queuing behind other AsyncTasks
				// on the default serial executor.
				new UpdateListTask(context, listener)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, healthData1);

			});

		builder.setNegativeButton(context.getString(R.string.btn_cancel),
				(dialog, which) -> dialog.dismiss());

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(dialogInterface -> ResourceUtils.setDialogMessageTextType(context, dialogInterface));
		dialog.show();

		// data1 holds kilograms, as the save path stores it, so it is converted to the display
		// unit before prefilling.
		double weight = UnitUtils.getWeightUnitValue(context, healthData.getData1());
		setWeightEditText(input, weight, dialog);

		return dialog;
	}

	/**
	 * Writes one weight update off the main thread and reports the result on it; only a true
	 * result leads to the toast and the listener call.
	 */
	private static class UpdateListTask
			extends AsyncTask<HealthData, Void, Boolean> {
		private final Context mContext;
		private final OnWeightUpdatedListener mOnWeightUpdatedListener;

		public UpdateListTask(final Context context,
							  final OnWeightUpdatedListener onWeightUpdatedListener) {
			mContext = context;
			mOnWeightUpdatedListener = onWeightUpdatedListener;
		}

		@Override
		protected Boolean doInBackground(final HealthData... params) {
			final HealthData healthData = params[0];
			int affectedRow = 0;
			try {
				Thread.sleep(1000);
				final double weightKg = healthData.getData1();
				affectedRow = HealthProvider.newInstance(mContext).updateWeight(healthData.getId(), weightKg);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			return affectedRow > 0;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A false result is silent: no toast and no listener call.
			if(result){
				Toast.makeText(mContext, R.string.lt_recording_complete_toast,
						Toast.LENGTH_SHORT).show();
				mOnWeightUpdatedListener.onWeightUpdated();
			}
		}
	}

	/**
	 * Prefills the rounded weight and selects all of it so typing replaces it. Installing the
	 * one-decimal filter after setText keeps the prefilled value from passing through it; later
	 * typing is limited to one decimal place.
	 */
	private static void setWeightEditText(final EditText editText,
			final double weightValue,
			final AlertDialog dialog) {
		editText.setText(String.valueOf(UnitConversionUtils.getRound(weightValue)));
		editText.setSelection(0, editText.getText().length());
		editText.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(1)});
		// On focus, the dialog window is told to keep the soft keyboard visible.
		editText.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});
	}
}
