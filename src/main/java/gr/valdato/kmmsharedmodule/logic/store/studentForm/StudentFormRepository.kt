/*
 * Registers a student with a backend form service through two form-encoded endpoints and decodes
 * each JSON reply into KmmStudentFormResponse. register first posts the details. If their status
 * is false it stops; otherwise it uploads every photo tagged with the returned participantID. All
 * network work runs inside withContext(ioContext), then control returns to the MainScope
 * coroutine, so both callbacks run on the main dispatcher. A success needs a true status; anything
 * else reports the first server error message or else the exception's message.
 */
package gr.valdato.kmmsharedmodule.logic.store.studentForm

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.KmmStudentFormDataModel
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Parameters
import kotlinx.serialization.Serializable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The property names are used as JSON keys unchanged, so property_path must keep its underscore to
 * match the reply.
 */
@Serializable
data class KmmStudentFormError(val property_path: String? = null, val message: String? = null)

/** The student form service's answer: status, the form's id and the field errors. */
@Serializable
data class KmmStudentFormResponse(
    val status: Boolean = false,
    val participantID: Int = 0,
    val errors: List<KmmStudentFormError>? = null
)

/** The student form service (studentForm/details, studentForm/file), plain form fields in. */
class StudentFormRepository(private val ioContext: CoroutineContext = Dispatchers.IO) {

    /** Sends the details and then each photo; completion gets the form id, error the message. */
    fun register(
        data: KmmStudentFormDataModel,
        files: List<Pair<String, String>>,
        completionBlock: (Int) -> Unit,
        errorBlock: (String?) -> Unit
    ) {
        MainScope().launch {
            // Connection failures and undecodable replies become a failed result, whose exception
            // message is the error fallback.
            val result = runCatching {
                withContext(ioContext) {
                    val details = post("studentForm/details", Parameters.build {
                        append("email", data.email ?: "")
                        append("name", data.name ?: "")
                        append("lastName", data.lastName ?: "")
                        // Dates go as their epoch-millisecond number; an unset date goes as 0.
                        append("birthdate", data.birthdate.toString())
                        append("msisdn", data.msisdn ?: "")
                        append("identificationType", data.identificationType ?: "")
                        append("identificationNumber", data.identificationNumber ?: "")
                        append("studentLevel", data.studentLevel ?: "")
                        append("studentIdentificationType", data.studentIdentificationType ?: "")
                        append("studentIdentificationRegistrationDate", data.studentIdentificationRegistrationDate.toString())
                    })
                    // A rejected details request skips all uploads and is returned as is, so its
                    // own error messages reach errorBlock.
                    if (!details.status) return@withContext details
                    // Photos are posted one after another, and all of them are sent even after one
                    // fails. For example, with three photos where the second fails, all three are
                    // uploaded and the second's response is returned.
                    files.map { (name, base64) ->
                        post("studentForm/file", Parameters.build {
                            append("formId", details.participantID.toString())
                            append("fileName", name)
                            // Every photo is declared as jpg, whatever the data holds.
                            append("fileExtension", "jpg")
                            append("file", base64)
                        })
                    }.firstOrNull { !it.status } ?: details
                }
            }
            val response = result.getOrNull()
            // With status true the form id goes to completion. Otherwise errorBlock receives the
            // first server error message, or the exception's message, or null when neither exists.
            if (response?.status == true) completionBlock(response.participantID)
            else errorBlock(response?.errors?.firstOrNull()?.message ?: result.exceptionOrNull()?.message)
        }
    }

    /**
     * submitForm posts the fields URL-encoded. The body is read as text and decoded with
     * RestClient.json, so a non-JSON reply throws and lands in register's runCatching.
     */
    private suspend fun post(path: String, fields: Parameters): KmmStudentFormResponse =
        RestClient.json.decodeFromString(
            KmmStudentFormResponse.serializer(),
            RestClient.getBaseHttpClient().submitForm(RestClient.constructBaseURL(path), fields).bodyAsText()
        )
}
