/*
 * Stand in for the Grails framework's g, sitemesh and asset tag libraries, which are not served: only
 * the tags the page calls, each returning its markup with values escaped by the HTML codec.
 */
package host

import org.grails.taglib.encoder.OutputContextLookupHelper

class ApplicationTagLib {
    static returnObjectForTags = ['message', 'set', 'textField', 'fieldValue', 'actionSubmit', 'form']
    def messageSource

    static String attributes(Map attrs) {
        attrs.collect { name, value -> " $name=\"${value?.encodeAsHTML() ?: ''}\"" }.join()
    }

    Closure message = { attrs -> messageSource.getMessage(attrs.code, null, attrs.code, Locale.ENGLISH) }

    Closure set = { attrs -> OutputContextLookupHelper.lookupOutputContext().binding.setVariable(attrs.var, attrs.value) }

    Closure textField = { attrs -> "<input type=\"text\"${attributes(attrs)}>" }

    Closure fieldValue = { attrs -> attrs.bean?."${attrs.field}"?.encodeAsHTML() }

    Closure actionSubmit = { attrs ->
        "<input type=\"submit\" name=\"_action_${attrs.remove('action')}\"${attributes(attrs)}>"
    }

    /**
     * Uses only the controller attribute and always posts, unlike the Grails form tag, which
     * builds the action from its attributes and honours method and any other attributes.
     */
    Closure form = { attrs, body -> "<form action=\"/${attrs.controller}\" method=\"post\">${body()}</form>" }
}

class SitemeshTagLib {
    static namespace = 'sitemesh'
    static returnObjectForTags = ['captureMeta', 'captureTitle', 'wrapTitleTag', 'captureHead', 'captureBody']

    Closure captureMeta = { attrs ->
        def end = attrs.remove('gsp_sm_xmlClosingForEmptyTag') ?: ''
        "<meta${ApplicationTagLib.attributes(attrs)}${end}>"
    }

    Closure captureTitle = { attrs, body -> body() }

    Closure wrapTitleTag = { attrs, body -> "<title>${body()}</title>" }

    Closure captureHead = { attrs, body -> "<head>${body()}</head>" }

    Closure captureBody = { attrs, body -> "<body>${body()}</body>" }
}

class AssetsTagLib {
    static namespace = 'asset'
    static returnObjectForTags = ['stylesheet']

    Closure stylesheet = { attrs -> "<link rel=\"stylesheet\" href=\"/assets/${attrs.src}\">" }
}
