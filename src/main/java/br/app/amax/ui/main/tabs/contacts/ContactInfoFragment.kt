/*
 * Shows one phone contact, chosen by the id passed in the navigation arguments, with its name, its
 * avatar and a list of its numbers. Tapping a number starts an outgoing call through CallManager.
 * The screen observes the shared contacts LiveData, and on each update it looks the contact up
 * again and refills the views. If the contact no longer exists, the screen goes back. The edit
 * button opens the system contact editor for the same id.
 */
package br.app.amax.ui.main.tabs.contacts

import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import br.app.amax.common.managers.contacts.ContactsManager
import br.app.amax.common.managers.contacts.models.PhoneContact
import br.app.amax.common.ui.BaseAdapter
import br.app.amax.common.ui.BaseFragment
import br.app.amax.databinding.FragmentContactInfoBinding
import br.app.amax.databinding.RowNumberBinding
import br.app.amax.sip.CallManager
import br.app.amax.ui.MainActivity

class ContactInfoFragment : BaseFragment<FragmentContactInfoBinding>() {

    private val args: ContactInfoFragmentArgs by navArgs()

    /**
     * Assigned in initData and attached to the list in initViews, so initViews needs initData to
     * have run first or this lateinit access throws.
     */
    private lateinit var adapter: Adapter

    override fun initData() {
        adapter = Adapter {
            // The click hands the tapped number string straight to CallManager, with false as the
            // third argument.
            CallManager.manager.startOutCall(this, it, false)
        }
        ContactsManager.manager.contactsLiveData.observe(this) {
            updateContact()
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentContactInfoBinding {
        return FragmentContactInfoBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.ibBack.setOnClickListener {
            back()
        }
        binding.ibEdit.setOnClickListener {
            edit()
        }
        binding.rvList.let {
            it.setHasFixedSize(true)
            it.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as? MainActivity
        // Comparing with true also covers a host that is not a MainActivity, where the safe cast
        // gives null and the screen stays open.
        if (activity?.hasParsedTel() == true) {
            back()
        }
    }

    private fun edit() {
        Intent(Intent.ACTION_EDIT).run {
            // The edit URI is built from the same contact id that updateContact uses for its
            // lookup.
            val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, args.id)
            setData(uri)
            startActivityForResult(this, 1)
        }
    }

    private fun updateContact() {
        val contact = ContactsManager.manager.findContact(args.id)
        // A missing contact, for example one deleted while this screen is open, closes the screen
        // instead of showing stale data.
        if (contact == null) {
            back()
        } else {
            adapter.submitList(contact.numbers)
            binding.tvName.text = contact.name

            val image = contact.image
            if (image != null) {
                ContactsManager.manager.loadImageContactInfo(image) {
                    // The avatar loads through a callback, so this goes through the nullable
                    // _binding and does nothing once the binding has been cleared.
                    _binding?.ivAvatar?.setImageBitmap(it)
                }
            }
        }
    }

    /**
     * Each row shows a number and its type, and a tap on the row passes that number to
     * onAudioCall.
     */
    private class Adapter(private val onAudioCall: (String) -> Unit) : BaseAdapter<PhoneContact.Number, RowNumberBinding>(
        { inflater, parent -> RowNumberBinding.inflate(inflater, parent, false) },
        bind = { item, views ->
            views.run {
                tvNumber.text = item.number
                tvType.text = item.type
            }
        },
        onClick = { item, _ -> onAudioCall(item.number) }
    )
}
