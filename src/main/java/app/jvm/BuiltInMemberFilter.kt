package app.jvm

import kotlin.jvm.internal.Ref
import ug1.a
import ug1.f0_2
import xf1.e_2

open class BuiltInMemberFilter {
    class EmptyScopeFragment(module: xf1.h0_2, fqName: bh1.c_2) : ag1.h0_2(module, fqName) {
        /**
         * Always returns the same fixed value, whatever module and fqName were given.
         */
        override fun o(): mh1.k_2.b_2 {
            return mh1.k_2.b_2.b
        }
    }

    class MethodStatusHandler(private val name: String, private val result: Ref.ObjectRef<MethodStatus?>) : di1.b_2.b_3<e_2, MethodStatus>() {
        // Records the status of the first signature list that contains the method; the walk goes on only while none matched.
        public override fun c(javaClassDescriptor: e_2): Boolean {
            val s: String? = f0_2.a(javaClassDescriptor, name)
            val holder = MethodSignatureLists

            return if (holder.hiddenSignatures().contains(s)) {
                result.element = MethodStatus.HIDDEN
                result.element == null
            } else if (holder.visibleSignatures().contains(s)) {
                result.element = MethodStatus.VISIBLE
                if (result.element == null) {
                    true
                } else {
                    false
                }
            } else if (holder.deprecatedListSignatures().contains(s)) {
                result.element = MethodStatus.DEPRECATED_LIST_METHODS
                if (result.element == null) {
                    true
                } else {
                    false
                }
            } else if (holder.dropSignatures().contains(s)) {
                result.element = MethodStatus.DROP
                result.element == null
            } else {
                result.element == null
            }
        }

        /**
         * Falls back to NOT_CONSIDERED when no visited descriptor matched any list.
         */
        public override fun a(): MethodStatus {
            val status: MethodStatus? = result.element

            return status ?: MethodStatus.NOT_CONSIDERED
        }
    }
}
