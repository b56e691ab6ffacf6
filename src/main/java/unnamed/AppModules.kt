/*
 * Collects Koin dependency modules for the app: one module defines each screen's view model, a
 * base module holds no definitions, and allModules lists both in that order.
 */
package unnamed

import com.cymevik.aRepayment.ui.addbill.vm.AddBillHomeVM
import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.AddLifeRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.aRepayment.ui.cardmanagement.vm.DeletedCreditCardVM
import com.cymevik.aRepayment.ui.freeperiod.FreePeriodVM
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM
import com.cymevik.aRepayment.ui.main.MainVM
import com.cymevik.aRepayment.ui.main.fragment.CalendarVM
import com.cymevik.aRepayment.ui.main.fragment.MineVM
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import com.cymevik.aRepayment.ui.messagecenter.vm.SystemMessageVM
import com.cymevik.aRepayment.ui.remind.RemindSettingVM
import com.ixterio.billimport.ui.vm.ProtocolAuthVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModules {
    // Each view model is declared with Koin's viewModel: a factory definition of its class.
    val viewModelModule = module {
        // Every constructor here takes no arguments, so no definition resolves other dependencies
        // from Koin; a view model that needs one would fetch it inside its lambda.
        viewModel { MainVM() }
        viewModel { AddBillHomeVM() }
        // ProtocolAuthVM comes from the billimport package rather than the app's ui packages, yet
        // it is registered in this same module.
        viewModel { ProtocolAuthVM() }
        viewModel { AddLoanRemindVM() }
        viewModel { AddCreditRemindVM() }
        viewModel { AddLifeRemindVM() }
        viewModel { FreePeriodVM() }
        viewModel { OrganizationSearchVM() }
        viewModel { CalendarVM() }
        viewModel { CardManagementVM() }
        viewModel { CardDetailVM() }
        viewModel { DeletedCreditCardVM() }
        viewModel { MessageCenterVM() }
        viewModel { SystemMessageVM() }
        viewModel { RemindSettingVM() }
        viewModel { LoanProjectVM() }
        viewModel { MineVM() }
    }

    /**
     * Definitions added here reach Koin through allModules, alongside the view models.
     */
    val baseModule = module {
    }

    /**
     * Registering one type in both modules would define it twice.
     */
    val allModules = listOf(viewModelModule, baseModule)
}
