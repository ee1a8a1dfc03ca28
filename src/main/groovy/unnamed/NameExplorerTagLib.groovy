package unnamed

class NameExplorerTagLib {
    static namespace = 'ne'
    static returnObjectForTags = ['nameLink']
    def grailsApplication

    /**
     * Links a name to the species page of its id; the name alone when there is no id, nothing when
     * there is no name.
     *
     * @attr name the name to show
     * @attr id the id of the taxon
     */
    Closure nameLink = { attrs ->
        def name = attrs.name?.encodeAsHTML()
        if (!name || !attrs.id) {
            return name
        }
        def url = grailsApplication.config.getProperty('nameExplorer.speciesUrl') + attrs.id
        "<a href=\"${url.encodeAsHTML()}\">${name}</a>"
    }
}
