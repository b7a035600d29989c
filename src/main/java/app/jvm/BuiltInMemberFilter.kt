/*
 * Classifies a named method by walking class descriptors depth-first and checking its signature
 * against the MethodSignatureLists sets. MethodStatusHandler writes the first status it finds into
 * a Ref shared with the caller. Returning false then stops the walk, and result() reports that
 * status. EmptyScopeFragment is a package fragment that exposes no members.
 */
package app.jvm

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.load.kotlin.signature

open class BuiltInMemberFilter {
    /**
     * getMemberScope always returns MemberScope.Empty, so no declaration can be found through this
     * fragment.
     */
    class EmptyScopeFragment(module: kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor, fqName: FqName) : PackageFragmentDescriptorImpl(module, fqName) {
        override fun getMemberScope(): MemberScope.Empty {
            return MemberScope.Empty
        }
    }

    /**
     * The status lives in the caller's Ref rather than in the handler, so the caller can still
     * read it after the DFS returns.
     */
    class MethodStatusHandler(private val name: String, private val result: Ref.ObjectRef<MethodStatus?>) : DFS.AbstractNodeHandler<ClassDescriptor, MethodStatus>() {
        // Records the status of the first signature list that contains the method; the walk goes on only while none matched.
        public override fun beforeChildren(javaClassDescriptor: ClassDescriptor): Boolean {
            // Builds the signature string of name within this class, which is the key looked up in
            // each set.
            val s: String? = SignatureBuildingComponents.signature(javaClassDescriptor, name)
            val holder = MethodSignatureLists

            // The order of checks sets precedence. A signature in several sets gets the first
            // match, with hidden before visible, then deprecated list, then drop.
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
                // When there is no match, the recorded status is left unchanged, and the walk goes
                // on as long as nothing has been recorded yet.
                result.element == null
            }
        }

        /**
         * If no visited class matched, the result falls back to NOT_CONSIDERED.
         */
        public override fun result(): MethodStatus {
            val status: MethodStatus? = result.element

            return status ?: MethodStatus.NOT_CONSIDERED
        }
    }
}
