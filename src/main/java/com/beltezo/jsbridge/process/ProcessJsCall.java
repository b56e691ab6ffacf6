/*
 * Wraps a JsCall so it can travel as a Parcelable, forwarding method and getParam to the delegate.
 * writeToParcel stores the delegate as a nested parcelable, and CREATOR rebuilds the wrapper by
 * reading it back.
 */
package com.beltezo.jsbridge.process;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.JsCall;

public class ProcessJsCall<C> implements JsCall, Parcelable{

    public static final Creator<ProcessJsCall> CREATOR = new Creator<ProcessJsCall>() {
        @Override
        public ProcessJsCall createFromParcel(Parcel in) {
            return new ProcessJsCall(in);
        }

        @Override
        public ProcessJsCall[] newArray(int size) {
            return new ProcessJsCall[size];
        }
    };

    /**
     * Public and assigned directly, since the only constructor reads from a Parcel. It is null
     * after unparceling when the written delegate was not Parcelable.
     */
    public JsCall delegate;

    @Override
    public String method() {
        return delegate.method();
    }

    @Override
    public String getParam(String name) {
        return delegate.getParam(name);
    }

    public ProcessJsCall(Parcel parcel){
        delegate= parcel.readParcelable(JsCall.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only a parcelable delegate can cross the process boundary
        if(delegate instanceof Parcelable){
            parcel.writeParcelable((Parcelable) delegate,0);
        }else{
            // Writing null keeps one entry in the parcel either way, so the constructor always has
            // something to read.
            parcel.writeParcelable(null,0);
        }
    }
}
