package app.core

/*
 * The argument rules of the agent tool router's schemas, under the names the router uses. They are
 * the shared rules of ParamTypes and the schema classes.
 */

/** Free text, the empty string included (an empty group or query matches everything). */
val PARAM_STRING: ValidatorBase = ParamTypes.STRING

/** An id: a non-empty string of at most 200 characters. */
val PARAM_ID: ValidatorBase = ParamTypes.ID

/** A zero-based page number. */
val PARAM_PAGE: ValidatorBase = ParamTypes.page

/** A non-negative whole number that JSON clients hold exactly, such as Unix milliseconds. */
val PARAM_INT_52: ValidatorBase = ParamTypes.TIME_MS

/** A client's idempotency key, such as a requestId. */
val PARAM_REQUEST_ID: ValidatorBase = ParamTypes.clientId

/** true or false. */
val BoolParam: ValidatorBase = BoolSchema.INSTANCE

/** A whole number in a range. */
typealias IntParam = IntegerRangeSchema

/** One of the listed values. */
typealias EnumParam = EnumValueRule

/** An array of items of one rule, with a count range and an optional unique key. */
typealias ArrayParam = ArraySchema
