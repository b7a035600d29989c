package app.maas.form

/** A required field of the form has no value. */
class FormException : Exception("A required field is missing")
