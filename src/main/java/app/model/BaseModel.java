package app.model;

import java.io.Serializable;

/**
 * Common base of the models that travel in an Intent (LivePost).
 */
public abstract class BaseModel implements Serializable {
}
