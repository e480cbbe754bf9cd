/*
 * Checks a tagged object by its tag number. Tag 0 goes to validateReserved and tag 2 to
 * validateExplicit. Tags 1, 3 and 4 pass with no further check, and any other tag throws
 * AuthException.
 */
package app.core;

public final class TaggedObjectValidator
extends AbstractValidator {
    @Override
    public final void validate(TaggedObject taggedObject) throws AuthException {
        KeyedItem3 encapsulatedObject = taggedObject.getValue();
        Container tagObj = taggedObject.tag;
        // A value whose string form contains this marker text skips every check, including the
        // unknown-tag error.
        if (!encapsulatedObject.toString().contains("not_defined_in_RFC4178@please_ignore")) {
            int tag = tagObj.tagNumber;
            if (tag == 0) {
                this.validateReserved(taggedObject.getValue());
                return;
            }
            if (tag != 1) {
                if (tag != 2) {
                    // For example, tag 5 throws with the message "Unknown Object Tag 5
                    // encountered."
                    if (tag != 3 && tag != 4) {
                        StringBuilder message = new StringBuilder("Unknown Object Tag ");
                        message.append(tagObj.tagNumber);
                        message.append(" encountered.");
                        throw new AuthException(message.toString());
                    }
                } else {
                    this.validateExplicit(taggedObject.getValue());
                }
            }
        }
    }
}
