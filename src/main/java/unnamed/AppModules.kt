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

/**
 * Holds the module definitions; allModules lists every module declared here.
 */
object AppModules {
    // Each view model is declared as a factory definition and then marked as a view model.
    val viewModelModule = jj1.b {
        // Every view model below goes through the same five steps in this order: create the
        // definition for its class, attach the constructor lambda, set b61.Factory, pass it to a
        // with vv1(false, false), then pass it to ij1.a. A new view model needs a copy of all five
        // steps.
        val mainDefinition = zk<MainVM>(null, null, MainVM::class)
        // The lambda calls the no-argument constructor, so each run builds a fresh instance and
        // receives nothing from the container.
        mainDefinition.n { MainVM() }
        mainDefinition.o(b61.Factory)
        // a and ij1.a receive the same definition object.
        a(mainDefinition, vv1(false, false))
        ij1.a(mainDefinition)

        val addBillHomeDefinition = zk<AddBillHomeVM>(null, null, AddBillHomeVM::class)
        addBillHomeDefinition.n { AddBillHomeVM() }
        addBillHomeDefinition.o(b61.Factory)
        a(addBillHomeDefinition, vv1(false, false))
        ij1.a(addBillHomeDefinition)

        val protocolAuthDefinition = zk<ProtocolAuthVM>(null, null, ProtocolAuthVM::class)
        protocolAuthDefinition.n { ProtocolAuthVM() }
        protocolAuthDefinition.o(b61.Factory)
        a(protocolAuthDefinition, vv1(false, false))
        ij1.a(protocolAuthDefinition)

        val addLoanRemindDefinition = zk<AddLoanRemindVM>(null, null, AddLoanRemindVM::class)
        addLoanRemindDefinition.n { AddLoanRemindVM() }
        addLoanRemindDefinition.o(b61.Factory)
        a(addLoanRemindDefinition, vv1(false, false))
        ij1.a(addLoanRemindDefinition)

        val addCreditRemindDefinition = zk<AddCreditRemindVM>(null, null, AddCreditRemindVM::class)
        addCreditRemindDefinition.n { AddCreditRemindVM() }
        addCreditRemindDefinition.o(b61.Factory)
        a(addCreditRemindDefinition, vv1(false, false))
        ij1.a(addCreditRemindDefinition)

        val addLifeRemindDefinition = zk<AddLifeRemindVM>(null, null, AddLifeRemindVM::class)
        addLifeRemindDefinition.n { AddLifeRemindVM() }
        addLifeRemindDefinition.o(b61.Factory)
        a(addLifeRemindDefinition, vv1(false, false))
        ij1.a(addLifeRemindDefinition)

        val freePeriodDefinition = zk<FreePeriodVM>(null, null, FreePeriodVM::class)
        freePeriodDefinition.n { FreePeriodVM() }
        freePeriodDefinition.o(b61.Factory)
        a(freePeriodDefinition, vv1(false, false))
        ij1.a(freePeriodDefinition)

        val organizationSearchDefinition = zk<OrganizationSearchVM>(null, null, OrganizationSearchVM::class)
        organizationSearchDefinition.n { OrganizationSearchVM() }
        organizationSearchDefinition.o(b61.Factory)
        a(organizationSearchDefinition, vv1(false, false))
        ij1.a(organizationSearchDefinition)

        // CalendarVM and MineVM live in the fragment package but are registered exactly like the
        // others.
        val calendarDefinition = zk<CalendarVM>(null, null, CalendarVM::class)
        calendarDefinition.n { CalendarVM() }
        calendarDefinition.o(b61.Factory)
        a(calendarDefinition, vv1(false, false))
        ij1.a(calendarDefinition)

        val cardManagementDefinition = zk<CardManagementVM>(null, null, CardManagementVM::class)
        cardManagementDefinition.n { CardManagementVM() }
        cardManagementDefinition.o(b61.Factory)
        a(cardManagementDefinition, vv1(false, false))
        ij1.a(cardManagementDefinition)

        val cardDetailDefinition = zk<CardDetailVM>(null, null, CardDetailVM::class)
        cardDetailDefinition.n { CardDetailVM() }
        cardDetailDefinition.o(b61.Factory)
        a(cardDetailDefinition, vv1(false, false))
        ij1.a(cardDetailDefinition)

        val deletedCreditCardDefinition = zk<DeletedCreditCardVM>(null, null, DeletedCreditCardVM::class)
        deletedCreditCardDefinition.n { DeletedCreditCardVM() }
        deletedCreditCardDefinition.o(b61.Factory)
        a(deletedCreditCardDefinition, vv1(false, false))
        ij1.a(deletedCreditCardDefinition)

        val messageCenterDefinition = zk<MessageCenterVM>(null, null, MessageCenterVM::class)
        messageCenterDefinition.n { MessageCenterVM() }
        messageCenterDefinition.o(b61.Factory)
        a(messageCenterDefinition, vv1(false, false))
        ij1.a(messageCenterDefinition)

        val systemMessageDefinition = zk<SystemMessageVM>(null, null, SystemMessageVM::class)
        systemMessageDefinition.n { SystemMessageVM() }
        systemMessageDefinition.o(b61.Factory)
        a(systemMessageDefinition, vv1(false, false))
        ij1.a(systemMessageDefinition)

        val remindSettingDefinition = zk<RemindSettingVM>(null, null, RemindSettingVM::class)
        remindSettingDefinition.n { RemindSettingVM() }
        remindSettingDefinition.o(b61.Factory)
        a(remindSettingDefinition, vv1(false, false))
        ij1.a(remindSettingDefinition)

        val loanProjectDefinition = zk<LoanProjectVM>(null, null, LoanProjectVM::class)
        loanProjectDefinition.n { LoanProjectVM() }
        loanProjectDefinition.o(b61.Factory)
        a(loanProjectDefinition, vv1(false, false))
        ij1.a(loanProjectDefinition)

        // Sixteen view models are registered, all with identical settings.
        val mineDefinition = zk<MineVM>(null, null, MineVM::class)
        mineDefinition.n { MineVM() }
        mineDefinition.o(b61.Factory)
        a(mineDefinition, vv1(false, false))
        ij1.a(mineDefinition)
    }

    /**
     * Declares no definitions, yet still appears in allModules.
     */
    val baseModule = jj1.b {
    }

    /**
     * viewModelModule comes first in the list.
     */
    val allModules = listOf(viewModelModule, baseModule)
}
