/*
 * Replaces the stored user's metadata and then syncs the user, but only after three checks pass:
 * metadata present, size within the limit and a registered user. Each failed check, and any
 * exception, is logged and swallowed, so callers never receive an error.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.utils.BufferUtils
import com.syvinor.shake.internal.utils.Logger

internal class UpdateUserMetadataUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: SyncUserUseCase
) : SuspendUseCase<UpdateUserMetadataUseCase.Params, Unit>() {

    override suspend fun execute(params: Params?) {
        try {
            Logger.log("Updating user metadata...")

            val metadata = params?.metadata
            if (metadata == null) {
                Logger.logWarning("Cannot update user. Metadata not provided.")
                return
            }

            // Size is measured by BufferUtils.sizeOf and checked before the repository is touched.
            if (BufferUtils.sizeOf(metadata) > 51200L) {
                Logger.logWarning("Cannot update user. Max metadata size is 51200")
                return
            }

            val user = userRepository.getUser()
            if (user == null) {
                Logger.logWarning("Cannot update user. User not registered.")
                return
            }

            userRepository.updateMetadata(metadata)
            // Sync runs only after the new metadata is stored.
            syncUserUseCase.execute()
        } catch (e: Exception) {
            Logger.log("Failed to update user metadata. ${e.message}")
        }
    }

    data class Params(
        val metadata: Map<String, String>
    )
}
