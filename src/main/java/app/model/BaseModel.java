package app.model;

import java.io.Serializable;

/**
 * Common base of the models that travel in an Intent (Article2).
 */
public abstract class BaseModel implements Serializable {
}
