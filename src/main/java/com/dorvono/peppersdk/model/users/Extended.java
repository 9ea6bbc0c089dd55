package com.dorvono.peppersdk.model.users;

import java.io.Serializable;

/**
 * Free-form extended properties of a user; the secret DJ module keeps its login here.
 */
public class Extended implements Serializable {

    public String secretDJScreenname;

    public String secretDJPassword;
}
