package com.teldarel.carnum.model;

import java.io.Serializable;

/**
 * One of the user's cars. Travels to the car detail screen as the extra "carInfo".
 */
public class CarItem implements Serializable {
    public String id;
    /** The plate number. */
    public String chepai;
}
