package app.core

/**
 * DispatchLambda's kinds 20 and 21, which no code in the app creates (no DispatchLambda function
 * reference with these kinds anywhere): they call SearchComponents.source.store(), which the app
 * does not have, so they cannot compile and nothing could run them. Kind 1 likewise: no DispatchLambda
 * with case 1 is created anywhere, and its receiver DetailsLoader is never constructed. Kept here as written, out of the
 * build (nothing refers to this class).
 */
internal class DispatchLambdaUnreached(val caseIndex: Int, val receiver: Any?) {
    fun convert(arg: Any?): Any? {
        when (caseIndex) {
            1 -> {
                val d = arg as MediaDetailsContent
                val loader = receiver as DetailsLoader

                // The content is kept on the loader even when no screen is attached.
                loader.loadJob = d

                val screen = loader.currentScreen

                if (screen != null) {
                    screen.setState(d, false)

                    return Unit
                }

                return Unit
            }

            20 -> {
                val outputId = arg as String
                val outputManager = (receiver as SearchComponents).source
                val id = outputManager.store().find(outputId)

                return id
            }

            21 -> {
                val key = arg as String
                val connectivityManager = (receiver as SearchComponents).source
                val id = connectivityManager.store().find(key)

                return id
            }

        }
        return null
    }
}
