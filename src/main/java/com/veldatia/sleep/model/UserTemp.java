/*
 * Holds a first and last name as bindable properties read through the getters.
 */
package com.veldatia.sleep.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.veldatia.sleep.BR;

/**
 * The test screen's user: each setter tells the binding which name changed.
 */
public class UserTemp extends BaseObservable {
    private String firstName;
    private String lastName;

    @Bindable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        // Notifies after the assignment, so a listener that reads the getter gets the new value.
        notifyPropertyChanged(BR.firstName);
    }

    @Bindable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(BR.lastName);
    }
}
