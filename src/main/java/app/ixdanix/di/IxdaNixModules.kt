/*
 * Declares a Koin module binding plan use cases, a schematic plan and two view models to their
 * interfaces or classes. Every entry other than the view models is a factory, so each injection
 * builds a new object, and all six use cases receive a downloader resolved by type from the same
 * container.
 */
package app.ixdanix.di

import app.ixdanix.DefaultGetAllPlansUseCase
import app.ixdanix.DefaultPlanUseCase
import app.ixdanix.GetAllPlansUseCase
import app.ixdanix.GetPlanDataUseCase
import app.ixdanix.PlanCacheUseCase
import app.ixdanix.PlanDownloadUseCase
import app.ixdanix.PlanUseCase
import app.plans.DeleteAllPlansUseCase
import app.schematic.SchematicPlan
import app.schematic.SchematicPlanDelegate
import app.dalteza.DalteZaViewModel
import com.calberio.feature.transport.ixdanix.domain.DefaultDeleteAllPlansUseCase
import com.calberio.feature.transport.ixdanix.ui.tabs.IxdaNixTabViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ixdaNixModule = module {
    factory<PlanUseCase> {
        DefaultPlanUseCase(
            downloader = get()
        )
    }
    factory<PlanDownloadUseCase> {
        PlanDownloadUseCase(
            downloader = get()
        )
    }
    factory<PlanCacheUseCase> {
        PlanCacheUseCase(
            downloader = get()
        )
    }
    factory<GetPlanDataUseCase> {
        GetPlanDataUseCase(
            downloader = get()
        )
    }
    // androidContext() throws unless the Android context was given to Koin at start; the other two
    // arguments resolve by type.
    factory<DeleteAllPlansUseCase> {
        DefaultDeleteAllPlansUseCase(
            context = androidContext(),
            downloader = get(),
            mapSourcePreference = get()
        )
    }

    factory<GetAllPlansUseCase> {
        DefaultGetAllPlansUseCase(
            downloader = get()
        )
    }
    factory<SchematicPlan> {
        SchematicPlanDelegate(
            applicationContext = get()
        )
    }
    // View models are kept per ViewModelStoreOwner; it.get() reads the SavedStateHandle from the
    // parameters passed at injection, not from the container.
    viewModel<IxdaNixTabViewModel> {
        IxdaNixTabViewModel(
            analytics = get(),
            networkManager = get(),
            getAllPlansUseCase = get(),
            coroutinesDispatcherProvider = get(),
            savedStateHandle = it.get(),
            schematicPlan = get(),
        )
    }
    // Same SavedStateHandle rule as above; application comes from the Android context registered
    // with Koin.
    viewModel<DalteZaViewModel> {
        DalteZaViewModel(
            application=androidContext(),
            savedStateHandle = it.get(),
            coroutinesDispatcherProvider = get(),
            mapViewModelDelegate = get(),
            dalteZaSource = get(),
            linesRepository = get(),
            alertDialogs = get()
        )
    }
}
