package com.galdador.emkit.main;

import java.util.ArrayList;

/**
 * The surveys that the SignalR hub answers with, parsed by Gson.
 */
public class SignalRresponse {

	ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}
}
