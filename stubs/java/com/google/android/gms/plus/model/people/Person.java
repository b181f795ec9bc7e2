/*
 * Stand-in for Google+ sign-in (play-services-plus, a sign-in service that is not served and was
 * shut down). Only the members the app calls: its Api can be added to a GoogleApiClient but never
 * connects, and there is no signed-in person.
 */
package com.google.android.gms.plus.model.people;

public interface Person {

    Image getImage();

    interface Image {
        String getUrl();
    }
}
