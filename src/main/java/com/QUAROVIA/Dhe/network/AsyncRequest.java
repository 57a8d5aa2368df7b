/*
 * Posts the given parameters to a URL through NetworkUtil.requestPost on a background thread. It
 * then hands the response string, on the UI thread, to the OnResult callback given at
 * construction.
 */
package com.QUAROVIA.Dhe.network;

import android.os.AsyncTask;

import java.util.HashMap;

public class AsyncRequest extends AsyncTask<Void,Void,String> {

    private String url;
    private HashMap<String,?> param;

    private OnResult<String> responseOnResult;

    public AsyncRequest(String url,HashMap<String,?> param,OnResult<String> response) {
        this.url = url;
        this.param = param;
        this.responseOnResult = response;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return NetworkUtil.requestPost(url,param);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A null callback means the response is simply discarded.
        if (responseOnResult != null){
            responseOnResult.result(s);
        }
    }
}
