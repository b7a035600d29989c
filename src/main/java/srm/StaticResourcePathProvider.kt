package srm

class StaticResourcePathProvider(private val owner: SrmHttpClient) : () -> String {
    override fun invoke(): String {
        // Empty when there is no project configuration or static resource manager
        return owner.configuration.projectConfiguration()?.p()?.b() ?: ""
    }
}
