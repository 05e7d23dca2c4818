/*
 * Plain holder for a category or sub-item row; MyDatabase fills only the fields that each query
 * selects and leaves the rest null.
 */
package com.ixnerix.mobilerepairinginhindi;

public class Poses {

    public String name;

    public String id;

    public String image;

    public String color;

    public String description;

    public String benefits;

    public Poses() {
        /*empty*/
    }
    public String detail;
}
