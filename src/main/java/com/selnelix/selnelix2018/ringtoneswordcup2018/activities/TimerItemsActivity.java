/*
 * Lets the user pick a timer duration on a cyclic wheel. The wheel's change listener stores the
 * selected position in time. OK returns that position as the int extra "time" with RESULT_OK.
 * Cancel finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selnelix.selnelix2018.ringtoneswordcup2018.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class TimerItemsActivity extends Activity {
	Button okButton,cancelButton;
	 Activity mActivity;
   /**
    * Holds a position in TimesAdapter.times, not a duration: 2 means "5 min". It stays 0 until the
    * change listener runs.
    */
   int time;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities_layout);
		setTitle(getString(R.string.modal_name));
		 
        final WheelView timeWheel = (WheelView) findViewById(R.id.country);
        timeWheel.setVisibleItems(3);
        // Cyclic, so scrolling past "Disable" wraps back to "30 sec".
        timeWheel.setCyclic(true);
        
        timeWheel.setViewAdapter(new TimesAdapter(this));
        timeWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// time changes only while scrolling is false.
				if (!scrolling) {
					time = timeWheel.getCurrentItem();
				}
				
			}

        });
        
        timeWheel.setCurrentItem(1);
        // set current time
     
		okButton = (Button) findViewById(R.id.button_set);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				Intent returnIntent = new Intent();
				// The caller must map this index back to a duration, for example 6 is "1 h", 7
				// "Unlimited" and 8 "Disable".
				returnIntent.putExtra("time", time);
				setResult(Activity.RESULT_OK, returnIntent);
				finish();

			}
		});
	    

      
    }
  
    private boolean scrolling = false;
    
  
    /**
     * Adapter for the timer durations
     */
    private class TimesAdapter extends AbstractWheelTextAdapter {
       
    	/**
    	 * Nine labels; a label's array position is the value returned as "time".
    	 */
    	private String[] times = {"30 sec", "1 min", "5 min", "10 min", "15 min", "30 min", 
            	"1 h", "Unlimited", "Disable" } ;
    	
        protected TimesAdapter(Context context) {
            // NO_RESOURCE is passed for the text view at construction and replaced on the next
            // line with country_name inside country_layout.
            super(context, R.layout.country_layout, NO_RESOURCE);
            
            setItemTextResource(R.id.country_name);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
        
        @Override
        public int getItemsCount() {
            return times.length;
        }
        
        @Override
        protected CharSequence getItemText(int index) {
            return times[index];
        }
    }

}
