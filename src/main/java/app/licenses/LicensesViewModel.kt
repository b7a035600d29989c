package app.licenses

import android.net.Uri
import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The only state this view model keeps is the licenses flow; it loads no data and has no methods
 * that change the list.
 */
class LicensesViewModel(
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * Public and mutable, so any holder of the view model could replace the list; inside this
     * class it is written once, from init. The emptyList() start value is replaced before the
     * constructor returns, so a collector that subscribes after construction gets the full list as
     * its first value and never sees the empty one.
     */
    val licenses = MutableStateFlow<List<License>>(emptyList())

    /**
     * Runs during construction, after licenses has been initialized, because Kotlin runs property
     * initializers and init blocks in the order they appear. Moving this block above the licenses
     * declaration would make licenses null here and throw. Calling createLicense from here is fine
     * because it reads no instance state.
     */
    init {
        // The update lambda ignores the current value and returns a fresh list, so this acts as a
        // plain replace. A second call would overwrite the list rather than add to it.
        licenses.update {
            listOf(
                createLicense(
                    title = "AdapterDelegates",
                    copyright = "Copyright 2015 Jordan Avery",
                    link = "https://code.example/AdapterDelegates"
                ),
                createLicense(
                    title = "Firebase Android",
                    copyright = "Copyright 2017 Google Inc",
                    link = "https://github.com/firebase/firebase-android-sdk"
                ),
                createLicense(
                    title = "Google Play services Plugins",
                    copyright = "Copyright 2017 Google Inc",
                    link = "https://github.com/google/play-services-plugins"
                ),
                createLicense(
                    title = "Decorator",
                    copyright = "Copyright 2020 Cabriole",
                    link = "https://github.com/cabriole/Decorator"
                ),
                createLicense(
                    title = "Gson",
                    copyright = "Copyright 2008 Google Inc",
                    link = "https://github.com/google/gson"
                ),
                License(
                    copyright = "Eclipse Public License - v 1.0",
                    name = "JUnit",
                    url = Uri.parse("https://github.com/junit-team/junit4"),
                    termsAndConditionsLink = "THE ACCOMPANYING PROGRAM IS PROVIDED UNDER THE TERMS OF THIS ECLIPSE PUBLIC LICENSE (\"AGREEMENT\"). ANY USE, REPRODUCTION OR DISTRIBUTION OF THE PROGRAM CONSTITUTES RECIPIENT'S ACCEPTANCE OF THIS AGREEMENT."
                ),
                createLicense(
                    title = "Koin",
                    copyright = "Copyright 2017 Sam Rivera, Casey Morgan",
                    link = "https://github.com/InsertKoinIO/koin"
                ),
                createLicense(
                    title = "Kotlin",
                    copyright = "Copyright 2010-2018 JetBrains s.r.o.",
                    link = "https://github.com/JetBrains/kotlin"
                ),
                createLicense(
                    title = "Kotlin coroutines",
                    copyright = "Copyright 2016-2024 JetBrains s.r.o. and Kotlin Programming Language contributors.",
                    link = "https://github.com/Kotlin/kotlinx.coroutines"
                ),
                createLicense(
                    title = "Mockk",
                    copyright = "Copyright [2017] [github.com/mockk]",
                    link = "https://github.com/mockk/mockk"
                ),
                createLicense(
                    title = "Kotest",
                    copyright = "Copyright [2016] [quinnlee]",
                    link = "https://github.com/kotest/kotest"
                ),
                createLicense(
                    title = "Material Components for Android",
                    copyright = "Copyright 2017 Google Inc",
                    link = "https://github.com/material-components/material-components-android"
                ),
                createLicense(
                    title = "OkHttp",
                    copyright = "Copyright 2013 Square, Inc.",
                    link = "https://github.com/square/okhttp"
                ),
                createLicense(
                    title = "Retrofit",
                    copyright = "Copyright 2013 Square, Inc.",
                    link = "https://github.com/square/retrofit"
                ),
                createLicense(
                    title = "Timber",
                    copyright = "Copyright 2013 Taylor Brooks",
                    link = "https://code.example/timber"
                ),
                createLicense(
                    title = "QRGen",
                    copyright = "Copyright 2018 rileyhart",
                    link = "https://code.example/QRGen"
                ),
                createLicense(
                    title = "Coil",
                    copyright = "Copyright 2021 Coil Contributors",
                    link = "https://github.com/coil-kt/coil"
                ),
                createLicense(
                    title = "Lottie",
                    copyright = "Copyright 2021 Lottie Contributors",
                    link = "https://github.com/airbnb/lottie-android"
                ),
                createLicense(
                    title = "Accompanist",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://github.com/google/accompanist"
                ),
                License(
                    copyright = "Copyright (c) 2014 Morgan Ellis, Copyright (c) 2014 Drew Parker, Copyright (c) 2018 Jamie Lane",
                    name = "Gradle Play Publisher",
                    url = Uri.parse("https://github.com/Triple-T/gradle-play-publisher"),
                    termsAndConditionsLink = "You are hereby granted a non-exclusive, worldwide, royalty-free license to use, copy, modify, and distribute this software in source code or binary form for use in connection with the web services and APIs provided by Facebook.\n\nAs with any software that integrates with the Facebook platform, your use of this software is subject to the Facebook Developer Principles and Policies [https://developers.facebook.com/policy/]. This copyright notice shall be included in all copies or substantial portions of the software.\n\nTHE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.\n"
                ),
                createLicense(
                    title = "Kotlinter",
                    copyright = "Copyright 2021 averystone",
                    link = "https://code.example/kotlinter-gradle"
                ),
                createLicense(
                    title = "Dependency Check Gradle",
                    copyright = "Copyright (c) 2015 Robin Hale. All Rights Reserved",
                    link = "https://github.com/dependency-check/dependency-check-gradle"
                ),
                createLicense(
                    title = "Store 4",
                    copyright = "Copyright (c) 2019 Dropbox, Inc.",
                    link = "https://github.com/dropbox/Store"
                ),
                createLicense(
                    title = "Turbine",
                    copyright = "Copyright 2018 Square, Inc.",
                    link = "https://github.com/cashapp/turbine"
                ),
                createLicense(
                    title = "AndroidX Core library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-core-release"
                ),
                createLicense(
                    title = "AndroidX Compose library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-main/compose"
                ),
                createLicense(
                    title = "AndroidX Glance",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-glance-release"
                ),
                createLicense(
                    title = "AndroidX Annotation library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-annotation-release"
                ),
                createLicense(
                    title = "AndroidX Palette library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/"
                ),
                createLicense(
                    title = "AndroidX Exifinterface library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-exifinterface-release"
                ),
                createLicense(
                    title = "AndroidX Dynamic animation library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/"
                ),
                createLicense(
                    title = "AndroidX Media library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-media-release"
                ),
                createLicense(
                    title = "AndroidX Arch library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-arch-core-release"
                ),
                createLicense(
                    title = "AndroidX Fragment library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-fragment-release"
                ),
                createLicense(
                    title = "AndroidX AppCompat library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-appcompat-release"
                ),
                createLicense(
                    title = "AndroidX Activity library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-activity-release"
                ),
                createLicense(
                    title = "AndroidX RecyclerView library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-recyclerview-release"
                ),
                createLicense(
                    title = "AndroidX Preference library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/"
                ),
                createLicense(
                    title = "AndroidX ConstraintLayout library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/"
                ),
                createLicense(
                    title = "AndroidX SupportV4 library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/"
                ),
                createLicense(
                    title = "AndroidX Lifecycle extensions library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-lifecycle-release"
                ),
                createLicense(
                    title = "AndroidX Lifecycle livedata library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-lifecycle-release"
                ),
                createLicense(
                    title = "AndroidX Lifecycle viewmodel library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-lifecycle-release"
                ),
                createLicense(
                    title = "AndroidX Room library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-room-release"
                ),
                createLicense(
                    title = "AndroidX DataStore",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-datastore-release"
                ),
                createLicense(
                    title = "AndroidX Test library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/"
                ),
                createLicense(
                    title = "AndroidX Savedstate library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-savedstate-release"
                ),
                createLicense(
                    title = "AndroidX Transition library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-transition-release"
                ),
                createLicense(
                    title = "AndroidX Espresso library",
                    copyright = "Copyright 2005-2011 The Android Open Source Project",
                    link = "https://android.googlesource.com/platform/frameworks/support/"
                ),
            )
        }
    }

    // Builds an entry under the Apache License 2.0
    fun createLicense(title: String, copyright: String, link: String): License {
        return License(
            copyright = copyright,
            name = title,
            url = Uri.parse(link),
            termsAndConditionsLink = "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use this file except in compliance with the License. You may obtain a copy of the License at",
            htmlUrl = Uri.parse("https://www.apache.org/licenses/LICENSE-2.0"),
            licenseType = "Unless required by applicable law or agreed to in writing, software distributed under the License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific language governing permissions and limitations under the License."
        )
    }

    /**
     * Holds no members, and nothing in this class refers to it.
     */
    companion object {}
}
