/*
 * Empty base class whose only effect is making subclasses Serializable.
 */
package com.bravivel.srd.webservices.models;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
