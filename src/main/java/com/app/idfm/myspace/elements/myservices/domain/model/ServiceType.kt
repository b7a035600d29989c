/*
 * Three service categories, used to tag items by the source list they came from.
 */
package com.app.idfm.myspace.elements.myservices.domain.model

enum class ServiceType { INTERNAL, EXTERNAL, ENTERPRISE }
