/*
 * Base for checks that accept or reject a chosen file path for an owning component.
 */
package common;

import java.awt.Component;

public abstract class PathValidator {
    protected Component owner;

    public PathValidator(Component owner) {
        this.owner = owner;
    }

    public abstract boolean validate(String fileName);
}
