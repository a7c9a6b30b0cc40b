/*
 * Masks sensitive data in captured network requests, notification events and touch events in
 * place, writing the literal data_redacted over it. Two rules are used: values whose header name
 * or JSON key is listed in sensitiveKeys are replaced whole, and any text matching one of the
 * regexes compiled in init is replaced wherever it appears. Network requests get both rules on
 * headers and bodies. Notification titles and descriptions and touch event properties get only the
 * regexes. The pattern map is filled once at construction and only read afterwards.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import java.util.HashMap
import java.util.TreeMap
import java.util.regex.Pattern

internal class DataRedactor {
    /**
     * Keys whose values are redacted in headers and JSON bodies; the keys themselves are kept.
     */
    private val sensitiveKeys = arrayOf(
        "password",
        "secret",
        "passwd",
        "api_key",
        "apikey",
        "access_token",
        "auth_token",
        "credentials",
        "mysql_pwd",
        "stripetoken",
        "Authorization",
        "Proxy-Authorization",
        "card[number]",
        "token"
    )

    /**
     * Patterns whose matches are redacted wherever they appear.
     */
    private val patterns: MutableMap<String, Pattern> = HashMap()

    /**
     * The patterns are applied in HashMap iteration order, so which one claims an overlapping
     * match first is not fixed by insertion order.
     */
    init {
        val emailPattern = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]{2,}")
        val ipv4Pattern = Pattern.compile("\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}")
        val mastercardPattern =
            Pattern.compile("(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}")

        val visaPattern =
            Pattern.compile("\\b([4]\\d{3}[\\s]\\d{4}[\\s]\\d{4}[\\s]\\d{4}|[4]\\d{3}[-]\\d{4}[-]\\d{4}[-\n]\\d{4}|[4]\\d{3}[.]\\d{4}[.]\\d{4}[.]\\d{4}|[4]\\d{3}\\d{4}\\d{4}\\d{4})\\b")
        val americanPattern =
            Pattern.compile("3[47][0-9]{13}")
        val creditCardPattern =
            Pattern.compile("\\b(3[47]\\d{2}([ -]?)(?!(\\d)\\3{5}|123456|234567|345678)\\d{6}\\2(?!(\\d)\\4{4})\\d{5}|((4\\d|5[1-5]|65)\\d{2}|6011)([ -]?)(?!(\\d)\\8{3}|1234|3456|5678)\\d{4}\\7(?!(\\d)\\9{3})\\d{4}\\7\\d{4})\\b")

        val bearerTokenPattern = Pattern.compile("Bearer\\s[A-Za-z0-9-.]*")

        patterns["Email address regex"] = emailPattern
        patterns["IPv4 Address regex"] = ipv4Pattern
        patterns["Mastercard number regex"] = mastercardPattern
        patterns["Visa numbers regex"] = visaPattern
        patterns["American express number regex"] = americanPattern
        patterns["Credit card number regex"] = creditCardPattern
        patterns["Bearer token regex"] = bearerTokenPattern
    }

    fun redactNetworkRequest(networkRequest: NetworkRequest) {
        // Treemap to make it case insensitive
        var requestHeaders = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        // Copying into a case-insensitive TreeMap lets containsKey find a header spelled
        // authorization under the key Authorization.
        requestHeaders.putAll(networkRequest.requestHeaders)

        // Treemap to make it case insensitive
        var responseHeaders = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        responseHeaders.putAll(networkRequest.responseHeaders)

        for (sensitiveKey in sensitiveKeys) {
            if (requestHeaders.containsKey(sensitiveKey)) {
                // A TreeMap put on a case-insensitively equal key keeps the old key spelling, so
                // removing first makes the stored name take the casing from sensitiveKeys; e.g.
                // authorization: Bearer abc ends as Authorization: data_redacted.
                requestHeaders.remove(sensitiveKey)
                requestHeaders[sensitiveKey] = "data_redacted"
            }

            if (responseHeaders.containsKey(sensitiveKey)) {
                responseHeaders.remove(sensitiveKey)
                responseHeaders[sensitiveKey] = "data_redacted"
            }
        }

        for (patternEntry in patterns.entries) {
            val pattern = patternEntry.value
            for (headerEntry in requestHeaders.entries) {
                // setValue writes through to the map during iteration, which is allowed because no
                // keys change; null header values stay null.
                headerEntry.setValue(headerEntry.value?.let { pattern.matcher(it).replaceAll("data_redacted") })
            }
            for (headerEntry in responseHeaders.entries) {
                headerEntry.setValue(headerEntry.value?.let { pattern.matcher(it).replaceAll("data_redacted") })
            }
        }

        // The headers are replaced by the new sorted maps, so their order becomes case-insensitive
        // alphabetical.
        networkRequest.requestHeaders = requestHeaders
        networkRequest.responseHeaders = responseHeaders


        var responseBody = networkRequest.responseBody
        var requestBody = networkRequest.requestBody

        // Square brackets are escaped so card[number] is matched literally rather than as a
        // character class. For key token, group 1 keeps "token": " and group 2 the closing quote,
        // so {"token": "abc"} becomes {"token": "data_redacted"}. Only string values are matched,
        // and the key comparison here is case-sensitive.
        for (sensitiveKey in sensitiveKeys) {
            // Redact only value of the corresponding key
            var pattern = Pattern.compile("(\"" +
                sensitiveKey
                    .replace("[", "\\[")
                    .replace("]", "\\]") + "\":\\s*\")[^\"]*(\")")

            responseBody = responseBody?.let { pattern.matcher(it).replaceAll("\$1data_redacted\$2") }
            requestBody = requestBody?.let { pattern.matcher(it).replaceAll("\$1data_redacted\$2") }
        }

        // The general patterns run after key redaction, over the whole body, keys included.
        for (patternEntry in patterns.entries) {
            val pattern = patternEntry.value

            responseBody = responseBody?.let { pattern.matcher(it).replaceAll("data_redacted") }
            requestBody = requestBody?.let { pattern.matcher(it).replaceAll("data_redacted") }
        }

        networkRequest.requestBody = requestBody
        networkRequest.responseBody = responseBody
    }

    /**
     * Title and description each pass through every pattern in turn; null fields stay null.
     */
    fun redactNotificationEvent(notificationEvent: NotificationEvent) {
        var title = notificationEvent.title
        var description = notificationEvent.description

        for (patternEntry in patterns.entries) {
            val pattern = patternEntry.value

            title = title?.let { pattern.matcher(it).replaceAll("data_redacted") }
        }

        for (patternEntry in patterns.entries) {
            val pattern = patternEntry.value

            description = description?.let { pattern.matcher(it).replaceAll("data_redacted") }
        }

        notificationEvent.title = title
        notificationEvent.description = description
    }

    /**
     * A null property stays null; otherwise every pattern is applied to it in turn.
     */
    fun redactTouchEvent(touchEvent: TouchEvent) {
        var property = touchEvent.property

        for (patternEntry in patterns.entries) {
            val pattern = patternEntry.value

            property = property?.let { pattern.matcher(it).replaceAll("data_redacted") }
        }

        touchEvent.property = property
    }

}
