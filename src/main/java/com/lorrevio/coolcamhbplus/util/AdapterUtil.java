/*
 * Spinner adapters built from a string array; all three public types share the private base's
 * spinner item layout and dropdown layout and add nothing else.
 */
package com.lorrevio.coolcamhbplus.util;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapters for the alarm thresholds and the current readings.
 */
public class AdapterUtil {

	private static class ItemAdapter extends ArrayAdapter<String> {
		ItemAdapter(String[] items, Context context) {
			super(context, android.R.layout.simple_spinner_item, items);
			// Without this, the open spinner list would draw its rows with the closed-item layout.
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
	}

	public static class AlarmTemperatureAdapter extends ItemAdapter {
		public AlarmTemperatureAdapter(String[] items, Context context) {
			super(items, context);
		}
	}

	public static class AlarmHumidityAdapter extends ItemAdapter {
		public AlarmHumidityAdapter(String[] items, Context context) {
			super(items, context);
		}
	}

	public static class CurrentHumidityAdapter extends ItemAdapter {
		public CurrentHumidityAdapter(String[] items, Context context) {
			super(items, context);
		}
	}
}
