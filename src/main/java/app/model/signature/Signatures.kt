package app.model.signature

import app.metadata.MemberSignature

/**
 * Converts this field signature to a [FieldSignature].
 */
internal inline fun MemberSignature.FieldSignature.toFieldSignature(): FieldSignature =
    FieldSignature(name = this.name, descriptor = this.desc)

/**
 * Converts this method signature to a [MethodSignature].
 */
internal inline fun MemberSignature.MethodSignature.toMethodSignature(): MethodSignature =
    MethodSignature(name = this.name, descriptor = this.desc)
