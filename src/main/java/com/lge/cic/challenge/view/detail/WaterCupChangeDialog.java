/*
 * Shows a dialog for editing the amounts of three drinking containers, identified by the IDs 150,
 * 300 and 500, and for choosing which one is current. onCreate reads each stored millilitre
 * amount, converts it with convertMLtoOZ into the value shown and edited in the fields, and wires
 * per-field listeners. Those listeners keep cup_value, sports_value, bottle_value, mCurrent, the
 * container images and the TalkBack descriptions in step with what the user types, focuses or
 * taps. The host calls saveCurrentValue, which clamps all three fields and then writes them back
 * through convertOZtoML and CupPreferenceDBOpenHelper only if none needed clamping.
 */
package com.lge.cic.challenge.view.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.CupPreferenceDBOpenHelper;

public class WaterCupChangeDialog extends Dialog {
	private Button mAddButton;
	private Button mCancelButton;

    ImageView img_cup;
    ImageView img_sports;
    ImageView img_bottle;
    
    /**
     * Text last seen in each field, read by the focus listeners and by saveCurrentValue; these
     * initial strings are overwritten in onCreate before the fields are shown.
     */
    private String cup_value = String.format("%d", 150);
    private String sports_value = String.format("%d", 300);
    private String bottle_value = String.format("%d", 500);
    /**
     * Selected container ID, always 150, 300 or 500 once set by onCreate, a focus gain or an image
     * click; saveCurrentValue uses it to pick which amount becomes the current cup.
     */
    private int mCurrent = 150;

	private View.OnClickListener mCancelClickListener;
	private View.OnClickListener mAddClickListener;
	
	/**
	 * Number of fields clamped during the latest saveCurrentValue; reset to 0 at its start and
	 * incremented only by checkLimit.
	 */
	private int mCheckLimit = 0;

	EditText edit_cup, edit_sports, edit_bottle;
	
	/**
	 * Listeners are only stored here and attached to the buttons in onCreate, where a null
	 * listener leaves that button without one.
	 */
	public WaterCupChangeDialog(Context context, View.OnClickListener cancelClickListener, View.OnClickListener addClickListener) {
		super(context);

		mCancelClickListener = cancelClickListener;
		mAddClickListener = addClickListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_water_cup_setting);

	    // Only API level 19 gets the explicit white background; other levels keep whatever the
	    // layout sets.
	    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
	        findViewById(R.id.changeCupRoot).setBackgroundColor(Color.WHITE); // KitKat: force white background
	    }
		
        // The spoken title appends the talkback format string filled with the arguments 1 and 3.
        findViewById(R.id.title_cup_change).setContentDescription(getContext().getResources().getString(R.string.water_dialog_cup_change) + String.format(getContext().getResources().getString(R.string.water_cup_change_talkback), 1, 3));
		
		mCancelButton = (Button) findViewById(R.id.no);
		mAddButton = (Button) findViewById(R.id.add);

        // Long-click is turned off on all three fields, so the long-press text menu does not open
        // on them.
        edit_cup = ((EditText)findViewById(R.id.edit_cup));
        edit_cup.setLongClickable(false);
        
        edit_sports = ((EditText)findViewById(R.id.edit_sports));
        edit_sports.setLongClickable(false);
        
        edit_bottle = ((EditText)findViewById(R.id.edit_bottle));
        edit_bottle.setLongClickable(false);
		
        ((TextView)findViewById(R.id.unit_cup)).setText(WaterChallenge.GetUnitOZStringResID(getContext()));
        ((TextView)findViewById(R.id.unit_sports)).setText(WaterChallenge.GetUnitOZStringResID(getContext()));
        ((TextView)findViewById(R.id.unit_bottle)).setText(WaterChallenge.GetUnitOZStringResID(getContext()));
        
        findViewById(R.id.unit_cup).setContentDescription(getContext().getResources().getString(WaterChallenge.GetTalkbackOuncesStringResID(getContext())));
        findViewById(R.id.unit_sports).setContentDescription(getContext().getResources().getString(WaterChallenge.GetTalkbackOuncesStringResID(getContext())));
        findViewById(R.id.unit_bottle).setContentDescription(getContext().getResources().getString(WaterChallenge.GetTalkbackOuncesStringResID(getContext())));
        
        // When the unit is not millilitres, each field accepts at most three characters, so typed
        // values stay below 1000.
        if (!WaterChallenge.IsMLUnit(getContext())) {
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(3);
			edit_cup.setMaxEms(3);
			edit_sports.setMaxEms(3);
			edit_bottle.setMaxEms(3);
			edit_cup.setFilters(FilterArray);
			edit_sports.setFilters(FilterArray);
			edit_bottle.setFilters(FilterArray);
        }
        
		// An ID other than 150, 300 or 500 matches no case, leaving the check marks as the layout
		// defines them and requesting no focus.
		mCurrent = PreferenceUtils.GetCurrentCupID(getContext());
		switch (mCurrent) {
		case 150:
			findViewById(R.id.img_cup_check).setVisibility(View.VISIBLE);
			findViewById(R.id.img_sports_check).setVisibility(View.INVISIBLE);
			findViewById(R.id.img_bottle_check).setVisibility(View.INVISIBLE);
			edit_cup.requestFocus();
			break;
		case 300:
			findViewById(R.id.img_cup_check).setVisibility(View.INVISIBLE);
			findViewById(R.id.img_sports_check).setVisibility(View.VISIBLE);
			findViewById(R.id.img_bottle_check).setVisibility(View.INVISIBLE);
			edit_sports.requestFocus();
			break;
		case 500:
			findViewById(R.id.img_cup_check).setVisibility(View.INVISIBLE);
			findViewById(R.id.img_sports_check).setVisibility(View.INVISIBLE);
			findViewById(R.id.img_bottle_check).setVisibility(View.VISIBLE);
			edit_bottle.requestFocus();
			break;
		}

		// Stored amounts are millilitres; each is converted once here, and the same converted
		// number fills the field and picks the starting image.
		int oz_150 = convertMLtoOZ(PreferenceUtils.GetCupAmount(getContext(), 150));
		int oz_300 = convertMLtoOZ(PreferenceUtils.GetCupAmount(getContext(), 300));
		int oz_500 = convertMLtoOZ(PreferenceUtils.GetCupAmount(getContext(), 500));

		cup_value = String.valueOf(oz_150);
		sports_value = String.valueOf(oz_300);
		bottle_value = String.valueOf(oz_500);
		
        // setText runs before the text watchers are added below, so these initial values do not
        // pass through afterTextChanged.
        edit_cup.setText(cup_value);
        edit_sports.setText(sports_value);
        edit_bottle.setText(bottle_value);
        
        // Descriptions for the edit boxes and the container rows are built from the current values
        // here and rebuilt by the watchers on every edit.
        findViewById(R.id.rl_edit_cup).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", cup_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );                        
        findViewById(R.id.rl_edit_sports).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", sports_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );
        findViewById(R.id.rl_edit_bottle).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", bottle_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );
        
        findViewById(R.id.rl_cup).setContentDescription(getContext().getResources().getString(R.string.water_cup_talkback) + " " + getContext().getResources().getString(R.string.talkback_selected) + " " + getContext().getResources().getString(R.string.editbox_talkback) + " " + getContext().getResources().getString(R.string.water_cup_talkback)+" "+String.format("%s  " + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())), cup_value));
		findViewById(R.id.rl_sports).setContentDescription(getContext().getResources().getString(R.string.water_tumbler_talkback) + " " + getContext().getResources().getString(R.string.talkback_selected) + " " + getContext().getResources().getString(R.string.editbox_talkback) + " " + getContext().getResources().getString(R.string.water_tumbler_talkback)+" "+String.format("%s  " + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())), sports_value));
		findViewById(R.id.rl_bottle).setContentDescription(getContext().getResources().getString(R.string.water_bottle_talkback) + " " + getContext().getResources().getString(R.string.talkback_selected) + " " + getContext().getResources().getString(R.string.editbox_talkback) + " " + getContext().getResources().getString(R.string.water_bottle_talkback)+" "+String.format("%s  " + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())), bottle_value));

		// One listener instance serves all three images and tells them apart by view ID.
		ClickListener cupRadioClickListener = new ClickListener();
        
        img_cup = (ImageView)findViewById(R.id.img_cup);
        img_cup.setImageResource(getImageResource(150, oz_150));
        img_cup.setOnClickListener(cupRadioClickListener);
        
        img_sports = (ImageView)findViewById(R.id.img_sports);
        img_sports.setImageResource(getImageResource(300, oz_300));
        img_sports.setOnClickListener(cupRadioClickListener);
        
        img_bottle = (ImageView)findViewById(R.id.img_bottle);
        img_bottle.setImageResource(getImageResource(500, oz_500));
        img_bottle.setOnClickListener(cupRadioClickListener);
        
        // After every edit, cup_value takes the new text and the small container image and both
        // descriptions are refreshed from it.
        edit_cup.addTextChangedListener(new TextWatcher() {
			@Override
			 public void afterTextChanged(Editable editable) {
				cup_value = editable.toString();
				// An emptied field is treated as "0", so the image lookup receives 0 and picks the
				// lowest-level picture rather than parsing an empty string.
				if(cup_value.equals("")) cup_value="0";
		        int newnumber = Integer.valueOf(cup_value);
		        
		        //글라스 사이즈
		        img_cup.setImageResource(getImageResource(150, newnumber));
		        findViewById(R.id.rl_cup).setContentDescription(getContext().getResources().getString(R.string.water_cup_talkback) + " " + getContext().getResources().getString(R.string.talkback_selected) + " " + getContext().getResources().getString(R.string.editbox_talkback) + " " + getContext().getResources().getString(R.string.water_cup_talkback)+" "+String.format("%s  " + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())), cup_value));
				findViewById(R.id.rl_edit_cup).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", cup_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );                        
			}
             
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
             
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			} 
		});
        
        // Runs on both gaining and losing focus; rewriting the text through Integer.valueOf
        // normalises it, so "007" becomes "7" and an emptied field (cup_value "0") shows "0".
        edit_cup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// This setText fires the text watcher again, which reassigns cup_value from the
				// normalised text.
				edit_cup.setText(String.valueOf(Integer.valueOf(cup_value)));
				findViewById(R.id.rl_edit_cup).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", cup_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );                        
				// Gaining focus also makes this the selected container, so focusing a field by
				// keyboard or touch has the same effect as tapping its image.
				if (hasFocus) {
					findViewById(R.id.img_cup_check).setVisibility(View.VISIBLE);
					findViewById(R.id.img_sports_check).setVisibility(View.INVISIBLE);
					findViewById(R.id.img_bottle_check).setVisibility(View.INVISIBLE);
					mCurrent = 150;

					edit_cup.selectAll();
				}
			}
		});
        
		// While the field is empty, every key event reapplies the default hint; returning false
		// lets the EditText still handle the key normally.
		edit_cup.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	if (edit_cup.getText().length() == 0) {
            		edit_cup.setHint(String.valueOf(WaterChallenge.ConvertMLtoOZ(getContext(), getContext().getResources().getInteger(R.integer.default_small))));
            		edit_cup.setHintTextColor(Color.parseColor("#7F000000")); 
            	}
            	// Returning false does not consume the event, so typing and deleting continue to
            	// work.
            	return false;
            }
        });

        // Same pattern as the small container: sports_value follows the text, "" counts as 0, and
        // the medium image and descriptions are refreshed.
        edit_sports.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				sports_value = editable.toString();
				if(sports_value.equals("")) sports_value = "0";
		        int newnumber = Integer.valueOf(sports_value);
		  
		        //글라스 사이즈
		        img_sports.setImageResource(getImageResource(300, newnumber));
				findViewById(R.id.rl_sports).setContentDescription(getContext().getResources().getString(R.string.water_tumbler_talkback) + " " + getContext().getResources().getString(R.string.talkback_selected) + " " + getContext().getResources().getString(R.string.editbox_talkback) + " " + getContext().getResources().getString(R.string.water_tumbler_talkback)+" "+String.format("%s  " + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())), sports_value));
				findViewById(R.id.rl_edit_sports).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", sports_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );                        
			}
             
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
             
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			} 
		});
        // Normalises the text on any focus change and, on gain, selects the medium container with
        // mCurrent = 300.
        edit_sports.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				edit_sports.setText(String.valueOf(Integer.valueOf(sports_value)));
				findViewById(R.id.rl_edit_sports).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", sports_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );                        
				if (hasFocus) {
					findViewById(R.id.img_cup_check).setVisibility(View.INVISIBLE);
					findViewById(R.id.img_sports_check).setVisibility(View.VISIBLE);
					findViewById(R.id.img_bottle_check).setVisibility(View.INVISIBLE);
					mCurrent = 300;

					edit_sports.selectAll();
				}
			}
		});
		// Restores the medium default hint while the field is empty, without consuming the key.
		edit_sports.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	if (edit_sports.getText().length() == 0) {
            		edit_sports.setHint(String.valueOf(WaterChallenge.ConvertMLtoOZ(getContext(), getContext().getResources().getInteger(R.integer.default_medium))));
            		edit_sports.setHintTextColor(Color.parseColor("#7F000000"));                            		
            	}
            	return false;
            }
        });        
        
        // Same pattern for the large container: bottle_value follows the text and the large image
        // and descriptions are refreshed.
        edit_bottle.addTextChangedListener(new TextWatcher() {
			@Override
			 public void afterTextChanged(Editable editable) {
				bottle_value = editable.toString();
				if(bottle_value.equals("")) bottle_value="0";
		        int newnumber = Integer.valueOf(bottle_value);

		        //글라스 사이즈
		        img_bottle.setImageResource(getImageResource(500, newnumber));
				findViewById(R.id.rl_bottle).setContentDescription(getContext().getResources().getString(R.string.water_bottle_talkback) + " " + getContext().getResources().getString(R.string.talkback_selected) + " " + getContext().getResources().getString(R.string.editbox_talkback) + " " + getContext().getResources().getString(R.string.water_bottle_talkback)+" "+String.format("%s  " + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())), bottle_value));
				findViewById(R.id.rl_edit_bottle).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", bottle_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );                        
			}
             
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
             
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			} 
		});
        // Normalises the text on any focus change and, on gain, selects the large container with
        // mCurrent = 500.
        edit_bottle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				edit_bottle.setText(String.valueOf(Integer.valueOf(bottle_value)));
				findViewById(R.id.rl_edit_bottle).setContentDescription(getContext().getResources().getString(R.string.editbox_talkback)+String.format("%s  ", bottle_value) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) );                        
				if (hasFocus) {
					findViewById(R.id.img_cup_check).setVisibility(View.INVISIBLE);
					findViewById(R.id.img_sports_check).setVisibility(View.INVISIBLE);
					findViewById(R.id.img_bottle_check).setVisibility(View.VISIBLE);
					mCurrent = 500;

					edit_bottle.selectAll();
				}
			}
		});
		// Restores the large default hint while the field is empty, without consuming the key.
		edit_bottle.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	if (edit_bottle.getText().length() == 0) {
            		edit_bottle.setHint(String.valueOf(WaterChallenge.ConvertMLtoOZ(getContext(), getContext().getResources().getInteger(R.integer.default_large))));
            		edit_bottle.setHintTextColor(Color.parseColor("#7F000000"));                            		
            	}
            	return false;
            }
        });
		
		// Hints hold the default amounts from resources, converted with
		// WaterChallenge.ConvertMLtoOZ; saveCurrentValue falls back to them when a field is empty.
		edit_cup.setHint(String.valueOf(WaterChallenge.ConvertMLtoOZ(getContext(), getContext().getResources().getInteger(R.integer.default_small))));
		edit_cup.setHintTextColor(Color.parseColor("#7F000000"));                            
		edit_sports.setHint(String.valueOf(WaterChallenge.ConvertMLtoOZ(getContext(), getContext().getResources().getInteger(R.integer.default_medium))));
		edit_sports.setHintTextColor(Color.parseColor("#7F000000"));                            
		edit_bottle.setHint(String.valueOf(WaterChallenge.ConvertMLtoOZ(getContext(), getContext().getResources().getInteger(R.integer.default_large))));
		edit_bottle.setHintTextColor(Color.parseColor("#7F000000"));                            
		// Button listeners are attached only after all field listeners are in place.
		if (mCancelClickListener != null) {
    		mCancelButton.setOnClickListener(mCancelClickListener);
    	}
    	if (mAddClickListener != null) {
    		mAddButton.setOnClickListener(mAddClickListener);
    	}
    	// The three unit labels are marked selected here and are not unselected anywhere else in
    	// this class.
    	findViewById(R.id.unit_cup).setSelected(true);
    	findViewById(R.id.unit_sports).setSelected(true);
    	findViewById(R.id.unit_bottle).setSelected(true);
	}

    
    /**
     * Tapping an image shows that container's check mark, focuses and selects its field, and
     * records its ID in mCurrent.
     */
    class ClickListener implements View.OnClickListener {
        public void onClick(View v) {
        	
            switch (v.getId()) {
            case R.id.img_cup:
				findViewById(R.id.img_cup_check).setVisibility(View.VISIBLE);
				findViewById(R.id.img_sports_check).setVisibility(View.INVISIBLE);
				findViewById(R.id.img_bottle_check).setVisibility(View.INVISIBLE);
				// requestFocus also fires the field's focus listener, which normalises the text
				// and sets the same check marks and mCurrent; the lines after it repeat that
				// state.
				edit_cup.requestFocus();
                
                edit_cup.selectAll();
                mCurrent = 150;
                break;
            case R.id.img_sports:
				findViewById(R.id.img_cup_check).setVisibility(View.INVISIBLE);
				findViewById(R.id.img_sports_check).setVisibility(View.VISIBLE);
				findViewById(R.id.img_bottle_check).setVisibility(View.INVISIBLE);
				edit_sports.requestFocus();
                
                edit_sports.selectAll();
                mCurrent = 300;
                break;
            case R.id.img_bottle:
				findViewById(R.id.img_cup_check).setVisibility(View.INVISIBLE);
				findViewById(R.id.img_sports_check).setVisibility(View.INVISIBLE);
				findViewById(R.id.img_bottle_check).setVisibility(View.VISIBLE);
				edit_bottle.requestFocus();
                
                edit_bottle.selectAll();
                mCurrent = 500;
                break;
            }
        }
    }
	
    /**
     * When the window state changes, as when the dialog appears, the event's description is
     * replaced with the dialog title so TalkBack announces it.
     */
    @Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			event.setContentDescription(getContext().getResources().getString(R.string.water_dialog_cup_change));
		}
		return super.dispatchPopulateAccessibilityEvent(event);
	}
    
	/**
	 * Parses a field value, clamps it to the goal range converted into the displayed unit, and
	 * counts each clamp in mCheckLimit. For example, with min 1 and max 100, an input of 0 returns
	 * "1", 150 returns "100", and both raise the count.
	 */
	private String checkLimit(String value_oz) {
		int value = Integer.valueOf(value_oz);
		
		// The bounds are converted from millilitres on every call, so they use the same unit as
		// the field text.
		int min = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_goal_min));
		int max = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_goal_max));
		
		// A value that is within range returns unchanged, apart from re-formatting with %d.
		if (value < min) {
			mCheckLimit++;
			value = min;
		} else if (value > max) {
			mCheckLimit++;
			value = max;
		}
		return String.format("%d", value);
	}
    /**
     * Validates all three fields and, only if none was out of range, saves them and the selected
     * cup; returns true on save and false after showing an error toast.
     */
    public boolean saveCurrentValue() {
    	mCheckLimit = 0;
    	
        // An empty field falls back to its hint, the converted default amount, so an untouched
        // empty field saves the default.
        String txt = edit_cup.getText().toString();

        if (txt.length() == 0)
        	txt = edit_cup.getHint().toString();
        
        // setText runs the field's text watcher, so cup_value holds the clamped text before it is
        // read in the save block below.
        edit_cup.setText(checkLimit(txt));
        
        txt = edit_sports.getText().toString();

        if (txt.length() == 0)
        	txt = edit_sports.getHint().toString();

        edit_sports.setText(checkLimit(txt));

        txt = edit_bottle.getText().toString();

        if (txt.length() == 0)
        	txt = edit_bottle.getHint().toString();

        edit_bottle.setText(checkLimit(txt));

        // Saving is all or nothing: one clamped field blocks writing any of them, and the clamped
        // values stay visible in the fields.
        if (mCheckLimit == 0) {
            int selected_amount = 0;
            if (mCurrent == 150) {
            	selected_amount = Integer.valueOf(cup_value);
            } else if (mCurrent == 300) {
            	selected_amount = Integer.valueOf(sports_value);
            } else if (mCurrent == 500) {
            	selected_amount = Integer.valueOf(bottle_value);
            }
            
    		// The selected container's amount is converted back to millilitres and stored with its
    		// ID as the current cup. If mCurrent were none of the three IDs, the amount would stay
    		// 0.
    		CupPreferenceDBOpenHelper.SetCurrentCup(getContext(), mCurrent, convertOZtoML(selected_amount));

    		// Each container's amount is written back under its fixed ID; the last argument is
    		// true only for the container that is currently selected.
    		CupPreferenceDBOpenHelper.UpdateCupAmount(getContext(), 150, convertOZtoML(Integer.valueOf(cup_value)), mCurrent == 150);
    		CupPreferenceDBOpenHelper.UpdateCupAmount(getContext(), 300, convertOZtoML(Integer.valueOf(sports_value)), mCurrent == 300);
    		CupPreferenceDBOpenHelper.UpdateCupAmount(getContext(), 500, convertOZtoML(Integer.valueOf(bottle_value)), mCurrent == 500);
        }
        		
		int min = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_goal_min));
		int max = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_goal_max));
		
		// The error text is formatted with the converted min and max, so the user sees the limits
		// in the displayed unit.
		if (mCheckLimit != 0) {
    	    Toast toast = Toast.makeText(getContext(), String.format(getContext().getResources().getString(WaterChallenge.GetSetupErrorWaterStringResID(getContext())), min, max), Toast.LENGTH_LONG);
    	    toast.show();
			return false;
		}
		
		return true;
    }
    
    /**
     * Thin wrapper so every millilitre-to-displayed-unit conversion in this class uses the
     * dialog's context.
     */
    private int convertMLtoOZ(int valueML) {
        return WaterChallenge.ConvertMLtoOZ(getContext(), valueML);
    } 
    
    /**
     * Inverse of convertMLtoOZ for saving. In millilitre mode the value passes through unchanged;
     * otherwise the listed ounce values map to fixed amounts or resource integers, and any other
     * value goes through WaterChallenge.ConvertOZtoML.
     */
    private int convertOZtoML(int valueOZ) {
        if (WaterChallenge.IsMLUnit(getContext()) == true)
        	return valueOZ;
        
        // Listed values take priority over the general conversion; for example, 5 returns exactly
        // 150 and 10 returns exactly 300.
        if (2 == valueOZ) {
        	return getContext().getResources().getInteger(R.integer.water_small_min);
        } else if (5 == valueOZ) {
        	return 150;
        } else if (7 == valueOZ) {
        	return getContext().getResources().getInteger(R.integer.water_middle_mid);
        } else if (10 == valueOZ) {
        	return 300;
        } else if (12 == valueOZ) {
        	return getContext().getResources().getInteger(R.integer.water_large_mid);
        } else if (17 == valueOZ) {
        	return 500;
        } else if (237 == valueOZ) {
        	return getContext().getResources().getInteger(R.integer.water_goal_max);
        }
        
        // Convert
        return WaterChallenge.ConvertOZtoML(getContext(), valueOZ);
    }
    
    /**
     * Picks one of four drawables for a container from its amount, compared with that container's
     * min, mid and max resources converted into the displayed unit. With thresholds of 3, 5 and 7,
     * an amount of 8 gives the full image, 6 the second, 4 the third, and 3 or less the lowest.
     */
    private int getImageResource(int tumblerType, int amount_oz) {
    	int img_res = 0;

        switch(tumblerType) {
            case 150: //용기 사이즈*글라스 사이즈
            {
            	int min = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_small_min));
            	int mid = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_small_mid));
            	int max = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_small_max));

            	// The four branches cover every integer with no gaps, so a known container type
            	// always gets a nonzero drawable.
            	if (amount_oz > max) {
                    img_res = R.drawable.bottle_s_full_86;
            	} else if (amount_oz > mid && amount_oz <= max) {
            		img_res = R.drawable.bottle_s_150ml_81;
            	} else if (amount_oz > min && amount_oz <= mid) {
    				img_res = R.drawable.bottle_s_100ml_76;
            	} else if (amount_oz <= min) {
            		img_res = R.drawable.bottle_s_50ml_71;
    			}
                break;
            }
            case 300: //용기 사이즈*글라스 사이즈
            {
            	int min = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_middle_min));
            	int mid = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_middle_mid));
            	int max = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_middle_max));
            	
            	if (amount_oz > max) {
            		img_res = R.drawable.bottle_m_full_86;
            	} else if (amount_oz > mid && amount_oz <= max) {
            		img_res = R.drawable.bottle_m_300ml_81;
            	} else if (amount_oz > min && amount_oz <= mid) {
    				img_res = R.drawable.bottle_m_200ml_76;
            	} else if (amount_oz <= min) {
            		img_res = R.drawable.bottle_m_100ml_71;
    			}
                break;
            }
            case 500: //용기 사이즈*글라스 사이즈
            {
            	int min = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_large_min));
            	int mid = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_large_mid));
            	int max = convertMLtoOZ(getContext().getResources().getInteger(R.integer.water_large_max));

            	if (amount_oz > max) {
            		img_res = R.drawable.bottle_l_full_86;
            	} else if (amount_oz > mid && amount_oz <= max) {
            		img_res = R.drawable.bottle_l_500ml_81;
            	} else if (amount_oz > min && amount_oz <= mid) {
    				img_res = R.drawable.bottle_l_350ml_76;
            	} else if (amount_oz <= min) {
            		img_res = R.drawable.bottle_l_200ml_71;
    			}
                break;
            }
        }
    	
    	// An unknown container type returns 0, because img_res keeps its initial value.
    	return img_res;
    }
}
