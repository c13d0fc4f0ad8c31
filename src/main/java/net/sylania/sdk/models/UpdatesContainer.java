/*
 * A plain ArrayList of Object with only a no-argument constructor added.
 */
package net.sylania.sdk.models;

import java.util.ArrayList;

public class UpdatesContainer extends ArrayList<Object> {

    public UpdatesContainer() {
        super();
    }
}
